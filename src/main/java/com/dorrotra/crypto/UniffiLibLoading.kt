/*
 * Loads the native library through JNA and then checks that it matches these bindings: first one
 * contract version number, then a list of 16-bit checksums, one for each checksum function called
 * here. Every check calls lib, compares the result with a constant held in this code, and throws
 * RuntimeException at the first difference, so no later check in that function runs. The checks
 * only read from lib and keep no state of their own, so running them again repeats the same calls
 * with the same outcome.
 */
package com.dorrotra.crypto

import com.sun.jna.Library
import com.sun.jna.Native

/**
 * Loads the native library by its component name. JNA looks for it on jna.library.path.
 */
internal inline fun <reified Lib : Library> loadIndirect(componentName: String): Lib {
    // Because Lib is reified, its Class can be handed to JNA, which returns a proxy implementing
    // Lib whose methods, by default, call the native symbols of the same names.
    return Native.load<Lib>(componentName, Lib::class.java)
}

/**
 * Compares an Int reported by the library with the version these bindings expect and throws on any
 * difference; when they match it returns with no effect.
 */
internal fun uniffiCheckContractApiVersion(lib: UniffiLib) {
    // The contract version these bindings were written for.
    val bindingsContractVersion = 26
    // The only call into lib in this function; it takes no arguments, and its Int result is
    // compared as it is.
    val scaffoldingContractVersion = lib.ffi_core_crypto_ffi_uniffi_contract_version()
    if (bindingsContractVersion != scaffoldingContractVersion) {
        // Not caught here, so the exception reaches whoever called uniffiCheckContractApiVersion.
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

// One check per checksum function of UniffiLib, in the same order as the native library lists them.
internal fun uniffiCheckApiChecksums(lib: UniffiLib) {
    // Each constant is an Int turned into a Short by toShort, which keeps the low 16 bits: 49047
    // becomes 49047 - 65536 = -16489, and that is the Short that matches when the library returns
    // the same bit pattern.
    if (lib.uniffi_core_crypto_ffi_checksum_func_core_crypto_deferred_init() != 49047.toShort()) {
        // Every failure throws this same message, so the text alone does not say which comparison
        // failed; the stack trace of the throw does.
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // If lib lacks the symbol being called, JNA fails the call with UnsatisfiedLinkError instead
    // of this RuntimeException, so a missing function and a changed one show up as different
    // errors.
    if (lib.uniffi_core_crypto_ffi_checksum_func_core_crypto_new() != 49882.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // 3358 is below 32768, so toShort leaves it unchanged and the expected Short is positive.
    if (lib.uniffi_core_crypto_ffi_checksum_func_version() != 3358.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The checks whose names contain method_corecrypto_ start here and run in alphabetical order
    // of the part after that prefix, up to wipe_conversation.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_add_clients_to_conversation() != 14231.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Each check compares one returned Short; nothing else about clear_pending_commit, such as its
    // parameters, is looked at here.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_clear_pending_commit() != 39180.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // 33375 is above 32767, so it is compared as 33375 - 65536 = -32161.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_clear_pending_group_from_external_commit() != 33375.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_clear_pending_proposal() != 34466.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // client_keypackages and client_valid_keypackages_count are separate symbols with separate
    // checksums, so a match on one says nothing about the other.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_client_keypackages() != 27726.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_client_public_key() != 8258.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_client_valid_keypackages_count() != 24842.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_commit_accepted() != 11978.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_commit_pending_proposals() != 56192.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_conversation_epoch() != 40210.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_conversation_exists() != 26606.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_create_conversation() != 27250.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // decrypt_message sits among the d names and encrypt_message comes after the e2ei run, because
    // the order follows the names, not related pairs.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_decrypt_message() != 56053.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_delete_keypackages() != 42569.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The names after method_corecrypto_e2ei_ form one alphabetical run, from conversation_state
    // to rotate_all.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_conversation_state() != 52383.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_dump_pki_env() != 12466.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_enrollment_stash() != 52545.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_enrollment_stash_pop() != 40806.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // 65515 is the largest constant in this function and becomes 65515 - 65536 = -21 after
    // toShort, just below zero.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_is_enabled() != 65515.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_is_pki_env_setup() != 57590.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_mls_init_only() != 26882.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // e2ei_new_activation_enrollment, e2ei_new_enrollment and e2ei_new_rotate_enrollment are three
    // distinct symbols, ordered by the word after new_.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_new_activation_enrollment() != 8760.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_new_enrollment() != 47170.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_new_rotate_enrollment() != 35665.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_register_acme_ca() != 17645.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // register_crl falls between register_acme_ca and register_intermediate_ca by the first letter
    // after register_.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_register_crl() != 38138.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_register_intermediate_ca() != 20779.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_rotate_all() != 27115.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // encrypt_message follows e2ei_rotate_all because the digit 2 sorts before the letter n.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_encrypt_message() != 15088.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_export_secret_key() != 15711.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The five get_ checks run client_ids, credential_in_use, device_identities, external_sender,
    // user_identities; client comes before credential because l sorts before r.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_get_client_ids() != 22993.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_get_credential_in_use() != 63629.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_get_device_identities() != 64378.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_get_external_sender() != 23058.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_get_user_identities() != 25904.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_join_by_external_commit() != 52757.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_mark_conversation_as_child_of() != 65129.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_merge_pending_group_from_external_commit() != 3878.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // mls_generate_keypairs, mls_init and mls_init_with_client_id each have their own checksum,
    // and mls_init comes first of the last two because it is a prefix of mls_init_with_client_id.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_mls_generate_keypairs() != 32067.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_mls_init() != 1115.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_mls_init_with_client_id() != 58957.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The four new_ proposal checks sort by the word after new_: add, external, remove, update.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_new_add_proposal() != 43989.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_new_external_add_proposal() != 52961.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_new_remove_proposal() != 7058.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_new_update_proposal() != 9918.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_process_welcome_message() != 24324.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The proteus_ names form one alphabetical run from cryptobox_migrate to session_save; within
    // it a name sorts before any longer name it is a prefix of, as with encrypt and
    // encrypt_batched.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_cryptobox_migrate() != 1205.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_decrypt() != 47479.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_encrypt() != 16896.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_encrypt_batched() != 3499.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint() != 32920.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint_local() != 4877.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint_prekeybundle() != 60302.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint_remote() != 63966.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_init() != 28534.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_last_error_code() != 46223.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_last_resort_prekey() != 62954.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_last_resort_prekey_id() != 43128.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_new_prekey() != 29308.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_new_prekey_auto() != 49586.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The five session_ checks end the proteus_ run, in the order delete, exists, from_message,
    // from_prekey, save.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_delete() != 61169.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_exists() != 62662.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_from_message() != 25108.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_from_prekey() != 49502.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_save() != 42489.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // After the proteus_ run, the order goes on with random_bytes and the remaining
    // method_corecrypto_ names.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_random_bytes() != 42721.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_remove_clients_from_conversation() != 28339.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // 62663 here and the 62662 of proteus_session_exists differ by one; each comparison is exact,
    // so even values this close match only their own function.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_reseed_rng() != 62663.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_restore_from_disk() != 22915.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_set_callbacks() != 5896.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_unload() != 56594.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_update_keying_material() != 25283.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // wipe is checked before wipe_conversation because it is a prefix of it; this pair closes the
    // method_corecrypto_ run.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_wipe() != 36940.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecrypto_wipe_conversation() != 12438.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The next three checks, whose names contain corecryptocallbacks_, match by name the
    // authorize, userAuthorize and clientIsExistingGroupUser slots of
    // UniffiVTableCallbackInterfaceCoreCryptoCallbacks, in the same order as that vtable's fields,
    // which is not alphabetical.
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecryptocallbacks_authorize() != 49947.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecryptocallbacks_user_authorize() != 46674.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_corecryptocallbacks_client_is_existing_group_user() != 52226.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The method_e2eienrollment_ checks follow, in alphabetical order of the part after that
    // prefix, from certificate_request to new_order_response.
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_certificate_request() != 30940.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_check_order_request() != 35309.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_check_order_response() != 4589.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_create_dpop_token() != 23488.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_directory_response() != 29309.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_finalize_request() != 9561.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_finalize_response() != 25556.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_get_refresh_token() != 17775.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Request and response steps are separate symbols, so new_account_request and
    // new_account_response are each checked on their own.
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_account_request() != 11704.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_account_response() != 49202.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_authz_request() != 42198.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_authz_response() != 44516.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // 7671 stays positive as a Short, while 43267 in the next check wraps to 43267 - 65536 =
    // -22269.
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_dpop_challenge_request() != 7671.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_dpop_challenge_response() != 43267.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // new_oidc_challenge sorts after new_dpop_challenge and before new_order, since oi comes
    // before or.
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_oidc_challenge_request() != 10344.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_oidc_challenge_response() != 46819.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_order_request() != 44170.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The last method check; only the constructor check remains after it.
    if (lib.uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_order_response() != 7731.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // The constructor check comes last, so it runs only once every function and method check above
    // it has matched.
    if (lib.uniffi_core_crypto_ffi_checksum_constructor_corecrypto_new() != 37843.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}
