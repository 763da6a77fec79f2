/*
 * Converts the completed call's raw buffer into a ProposalBundle.
 */
package com.dorrotra.crypto

internal object NewRemoveProposalLiftBundle: (RustBuffer.ByValue) -> ProposalBundle {
    override fun invoke(it: RustBuffer.ByValue): ProposalBundle {
        return FfiConverterTypeProposalBundle.lift(it)
    }
}
