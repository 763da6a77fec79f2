/*
 * Declares the native entry points of the core_crypto_ffi library through JNA, and loads that
 * library once, lazily, on the first read of INSTANCE. Loading runs a contract version check, then
 * the checksum check, then registers the CoreCryptoCallbacks vtable, in that order, before
 * INSTANCE returns a value to anyone. Most object methods take a receiver Pointer plus
 * RustBuffer.ByValue arguments and return a bare Long that takes no status argument. The
 * ffi_core_crypto_ffi_rust_future_* families take such a Long handle to poll, complete, cancel and
 * free it. The few synchronous calls report failure through a UniffiRustCallStatus argument
 * instead, and the rustbuffer and clone/free functions manage buffers and object references owned
 * by the native side.
 */
package com.dorrotra.crypto

import com.sun.jna.Library
import com.sun.jna.Pointer

/**
 * JNA builds the implementation of this interface at load time and binds each function to the
 * native symbol with exactly the same name when it is first invoked. A renamed function fails with
 * UnsatisfiedLinkError on its first call. A changed parameter type or order compiles and passes
 * the wrong bits with no check at all, so names, order and types must match the library exactly.
 */
internal interface UniffiLib : Library {
  companion object {
    /**
     * by lazy uses the default synchronized mode, so concurrent first readers block on a single
     * initialization and all see the same instance. If the initializer throws, nothing is cached,
     * and the next read of INSTANCE runs loading and every check again from the start.
     */
    internal val INSTANCE: UniffiLib by lazy {
      // also keeps the freshly loaded library as the lazy value while running side steps on it.
      // The two checks come before callback registration, so registration only runs when both
      // check calls return normally.
      loadIndirect<UniffiLib>(componentName = "core_crypto_ffi")
      .also { lib: UniffiLib ->
        uniffiCheckContractApiVersion(lib)
        uniffiCheckApiChecksums(lib)
        // The library is passed in as lib rather than read from INSTANCE. Reading INSTANCE inside
        // its own initializer would re-enter the synchronized lock on the same thread and start
        // initialization over again, instead of returning this library.
        uniffiCallbackInterfaceCoreCryptoCallbacks.register(lib)
        }
    }
    
    /**
     * CLEANER has its own lazy, so creating the cleaner never loads the native library. Reading
     * INSTANCE never creates a cleaner either, and each is built at most once on its own first
     * use.
     */
    internal val CLEANER: UniffiCleaner by lazy {
        UniffiCleaner.create()
    }
  }

  /**
   * This call is synchronous. A failure is written into uniffi_out_err and no Kotlin exception is
   * raised, so the caller must inspect the status before trusting the returned Pointer. Each
   * pointer returned here is one more reference, and it is released by passing it once to the
   * matching free function.
   */
  fun uniffi_core_crypto_ffi_fn_clone_corecrypto(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus, 
    ): Pointer

  /**
   * ptr is given up by this call. Afterwards it must not reach any function in this interface
   * again, including a second free, since the native side no longer counts it as a live reference.
   */
  fun uniffi_core_crypto_ffi_fn_free_corecrypto(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus, 
    ): Unit

  /**
   * The constructor returns a Long, not a Pointer. The only function here that turns a Long handle
   * into a Pointer is ffi_core_crypto_ffi_rust_future_complete_pointer, so the new object's
   * pointer has to be taken from there once the handle is ready.
   */
  fun uniffi_core_crypto_ffi_fn_constructor_corecrypto_new(`path`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`clientId`: RustBuffer.ByValue,`ciphersuites`: RustBuffer.ByValue,`nbKeyPackage`: RustBuffer.ByValue,
    ): Long

  /**
   * No UniffiRustCallStatus is passed, so this call itself can report no error. The status
   * parameter of the ffi_core_crypto_ffi_rust_future_complete_* function called on the returned
   * handle is where a failure can be read. RustBuffer.ByValue makes JNA push the struct itself
   * onto the call, not a pointer to it.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_add_clients_to_conversation(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`keyPackages`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_clear_pending_commit(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_clear_pending_group_from_external_commit(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_clear_pending_proposal(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`proposalRef`: RustBuffer.ByValue,
    ): Long

  /**
   * ciphersuite travels as a raw 16-bit Short and amountRequested as a 32-bit Int, because JNA has
   * no unsigned types. For example, a 16-bit value of 40000 has to be passed as 40000.toShort(),
   * which is -25536, and the library still receives the same bits.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_client_keypackages(`ptr`: Pointer,`ciphersuite`: Short,`credentialType`: RustBuffer.ByValue,`amountRequested`: Int,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_client_public_key(`ptr`: Pointer,`ciphersuite`: Short,`credentialType`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_client_valid_keypackages_count(`ptr`: Pointer,`ciphersuite`: Short,`credentialType`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_commit_accepted(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_commit_pending_proposals(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_conversation_epoch(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_conversation_exists(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_create_conversation(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`creatorCredentialType`: RustBuffer.ByValue,`config`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_decrypt_message(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`payload`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_delete_keypackages(`ptr`: Pointer,`refs`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_conversation_state(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_dump_pki_env(`ptr`: Pointer,
    ): Long

  /**
   * ptr is the receiver and enrollment is a second object Pointer. JNA cannot tell two Pointer
   * arguments apart, so swapping them at a call site compiles and hands the wrong objects to the
   * library.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_enrollment_stash(`ptr`: Pointer,`enrollment`: Pointer,
    ): Long

  /**
   * Unlike stash above, this takes no enrollment Pointer. Its only argument besides the receiver
   * is a RustBuffer.ByValue named handle.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_enrollment_stash_pop(`ptr`: Pointer,`handle`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_is_enabled(`ptr`: Pointer,`ciphersuite`: Short,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_is_pki_env_setup(`ptr`: Pointer,
    ): Long

  /**
   * As with stash, two Pointer arguments sit side by side here, and their order must be kept.
   * nbKeyPackage is a RustBuffer.ByValue here, while rotate_all below takes its count as a plain
   * Int.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_mls_init_only(`ptr`: Pointer,`enrollment`: Pointer,`certificateChain`: RustBuffer.ByValue,`nbKeyPackage`: RustBuffer.ByValue,
    ): Long

  /**
   * expirySec and ciphersuite follow the three RustBuffer arguments as Int and Short.
   * new_enrollment below has the same tail after an extra leading clientId, so the two signatures
   * differ by one position, and that position is what JNA matches on.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_new_activation_enrollment(`ptr`: Pointer,`displayName`: RustBuffer.ByValue,`handle`: RustBuffer.ByValue,`team`: RustBuffer.ByValue,`expirySec`: Int,`ciphersuite`: Short,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_new_enrollment(`ptr`: Pointer,`clientId`: RustBuffer.ByValue,`displayName`: RustBuffer.ByValue,`handle`: RustBuffer.ByValue,`team`: RustBuffer.ByValue,`expirySec`: Int,`ciphersuite`: Short,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_new_rotate_enrollment(`ptr`: Pointer,`displayName`: RustBuffer.ByValue,`handle`: RustBuffer.ByValue,`team`: RustBuffer.ByValue,`expirySec`: Int,`ciphersuite`: Short,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_register_acme_ca(`ptr`: Pointer,`trustAnchorPem`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_register_crl(`ptr`: Pointer,`crlDp`: RustBuffer.ByValue,`crlDer`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_register_intermediate_ca(`ptr`: Pointer,`certPem`: RustBuffer.ByValue,
    ): Long

  /**
   * newKeyPackagesCount is a 32-bit Int passed directly, so it needs no buffer encoding, unlike
   * the RustBuffer nbKeyPackage of e2ei_mls_init_only.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_rotate_all(`ptr`: Pointer,`enrollment`: Pointer,`certificateChain`: RustBuffer.ByValue,`newKeyPackagesCount`: Int,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_encrypt_message(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`message`: RustBuffer.ByValue,
    ): Long

  /**
   * keyLength is a plain Int. A Kotlin Int above Int.MAX_VALUE cannot be written, so 2147483647 is
   * the largest positive length that can be passed.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_export_secret_key(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`keyLength`: Int,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_get_client_ids(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_get_credential_in_use(`ptr`: Pointer,`groupInfo`: RustBuffer.ByValue,`credentialType`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_get_device_identities(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`deviceIds`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_get_external_sender(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_get_user_identities(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`userIds`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_join_by_external_commit(`ptr`: Pointer,`groupInfo`: RustBuffer.ByValue,`customConfiguration`: RustBuffer.ByValue,`credentialType`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_mark_conversation_as_child_of(`ptr`: Pointer,`childId`: RustBuffer.ByValue,`parentId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_merge_pending_group_from_external_commit(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_mls_generate_keypairs(`ptr`: Pointer,`ciphersuites`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_mls_init(`ptr`: Pointer,`clientId`: RustBuffer.ByValue,`ciphersuites`: RustBuffer.ByValue,`nbKeyPackage`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_mls_init_with_client_id(`ptr`: Pointer,`clientId`: RustBuffer.ByValue,`tmpClientIds`: RustBuffer.ByValue,`ciphersuites`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_new_add_proposal(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`keypackage`: RustBuffer.ByValue,
    ): Long

  /**
   * epoch is a 64-bit Long, placed before the 16-bit ciphersuite and the RustBuffer
   * credentialType. Mixing up the first two would compile, since Kotlin converts neither, but only
   * if the values were explicitly converted, so the declared order must be matched exactly.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_new_external_add_proposal(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`epoch`: Long,`ciphersuite`: Short,`credentialType`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_new_remove_proposal(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`clientId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_new_update_proposal(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_process_welcome_message(`ptr`: Pointer,`welcomeMessage`: RustBuffer.ByValue,`customConfiguration`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_cryptobox_migrate(`ptr`: Pointer,`path`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_decrypt(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`ciphertext`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_encrypt(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`plaintext`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_encrypt_batched(`ptr`: Pointer,`sessions`: RustBuffer.ByValue,`plaintext`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint(`ptr`: Pointer,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint_local(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,
    ): Long

  /**
   * This is a synchronous method. The result buffer comes back directly instead of through a
   * future. Once read, it is released with ffi_core_crypto_ffi_rustbuffer_free. When
   * uniffi_out_err reports a failure, the returned struct is not a result to decode.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint_prekeybundle(`ptr`: Pointer,`prekey`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint_remote(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_init(`ptr`: Pointer,
    ): Long

  /**
   * The error code is returned synchronously as an Int in the return value itself. A non-success
   * status in uniffi_out_err means that Int carries no meaning.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_last_error_code(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_last_resort_prekey(`ptr`: Pointer,
    ): Long

  /**
   * The id arrives as a Short. Reading it as unsigned needs toUShort(): for example, the bits
   * 0xFFFF read as -1 through Short and as 65535 through UShort.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_last_resort_prekey_id(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Short
  /**
   * prekeyId is written as a Short. An id from 32768 to 65535 has to be converted with toShort(),
   * which wraps it to a negative Kotlin value with the same 16 bits.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_new_prekey(`ptr`: Pointer,`prekeyId`: Short,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_new_prekey_auto(`ptr`: Pointer,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_delete(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_exists(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_from_message(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`envelope`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_from_prekey(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`prekey`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_save(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,
    ): Long

  /**
   * len is an Int, so the byte count requested is limited to what a signed 32-bit value can hold.
   * The bytes come back through the future handle, not from this call.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_random_bytes(`ptr`: Pointer,`len`: Int,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_remove_clients_from_conversation(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`clients`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_reseed_rng(`ptr`: Pointer,`seed`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_restore_from_disk(`ptr`: Pointer,
    ): Long

  /**
   * callbacks carries the handle under which FfiConverterTypeCoreCryptoCallbacks keeps the Kotlin
   * object. The vtable it dispatches through must already be registered, and INSTANCE guarantees
   * this.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_set_callbacks(`ptr`: Pointer,`callbacks`: Pointer,
    ): Long

  /**
   * unload, wipe and restore_from_disk take only the receiver pointer. They still return a Long
   * handle, so their completion and any error are observed only through the future functions.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecrypto_unload(`ptr`: Pointer,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_update_keying_material(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_wipe(`ptr`: Pointer,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecrypto_wipe_conversation(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,
    ): Long

  /**
   * These clone/free pairs for the callbacks object follow the same rule as the CoreCrypto pair.
   * Every Pointer returned by clone is released exactly once by the matching free.
   */
  fun uniffi_core_crypto_ffi_fn_clone_corecryptocallbacks(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus, 
    ): Pointer

  fun uniffi_core_crypto_ffi_fn_free_corecryptocallbacks(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus, 
    ): Unit

  /**
   * The vtable structure is declared without ByValue, so JNA passes a pointer to memory owned by
   * the Kotlin Structure object. If the library keeps that pointer, the Kotlin object must stay
   * reachable, or its memory and callbacks can be reclaimed while native code still uses them.
   */
  fun uniffi_core_crypto_ffi_fn_init_callback_vtable_corecryptocallbacks(`vtable`: UniffiVTableCallbackInterfaceCoreCryptoCallbacks,
    ): Unit

  /**
   * This and the next two functions call the callbacks object's methods from Kotlin through its
   * Pointer. Like the CoreCrypto methods, they take no status and return a Long handle.
   */
  fun uniffi_core_crypto_ffi_fn_method_corecryptocallbacks_authorize(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`clientId`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecryptocallbacks_user_authorize(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`externalClientId`: RustBuffer.ByValue,`existingClients`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_corecryptocallbacks_client_is_existing_group_user(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`clientId`: RustBuffer.ByValue,`existingClients`: RustBuffer.ByValue,`parentConversationClients`: RustBuffer.ByValue,
    ): Long

  /**
   * The enrollment object has its own clone/free pair. An enrollment Pointer handed to a
   * CoreCrypto method such as e2ei_enrollment_stash comes from this same kind of reference.
   */
  fun uniffi_core_crypto_ffi_fn_clone_e2eienrollment(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus, 
    ): Pointer

  fun uniffi_core_crypto_ffi_fn_free_e2eienrollment(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus, 
    ): Unit

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_certificate_request(`ptr`: Pointer,`previousNonce`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_check_order_request(`ptr`: Pointer,`orderUrl`: RustBuffer.ByValue,`previousNonce`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_check_order_response(`ptr`: Pointer,`order`: RustBuffer.ByValue,
    ): Long

  /**
   * expirySecs is an Int placed before the RustBuffer backendNonce, so the argument order is the
   * reverse of the nonce-first style of the request functions around it.
   */
  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_create_dpop_token(`ptr`: Pointer,`expirySecs`: Int,`backendNonce`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_directory_response(`ptr`: Pointer,`directory`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_finalize_request(`ptr`: Pointer,`previousNonce`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_finalize_response(`ptr`: Pointer,`finalize`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_get_refresh_token(`ptr`: Pointer,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_account_request(`ptr`: Pointer,`previousNonce`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_account_response(`ptr`: Pointer,`account`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_authz_request(`ptr`: Pointer,`url`: RustBuffer.ByValue,`previousNonce`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_authz_response(`ptr`: Pointer,`authz`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_dpop_challenge_request(`ptr`: Pointer,`accessToken`: RustBuffer.ByValue,`previousNonce`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_dpop_challenge_response(`ptr`: Pointer,`challenge`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_oidc_challenge_request(`ptr`: Pointer,`idToken`: RustBuffer.ByValue,`refreshToken`: RustBuffer.ByValue,`previousNonce`: RustBuffer.ByValue,
    ): Long

  /**
   * Two Pointer arguments appear here, the receiver ptr and cc. As elsewhere, JNA checks neither
   * their order nor their object kind.
   */
  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_oidc_challenge_response(`ptr`: Pointer,`cc`: Pointer,`challenge`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_order_request(`ptr`: Pointer,`previousNonce`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_order_response(`ptr`: Pointer,`order`: RustBuffer.ByValue,
    ): Long

  /**
   * This is a free function with no receiver pointer. Its arguments are those of core_crypto_new
   * minus clientId, and like it, it returns a Long handle rather than an object Pointer.
   */
  fun uniffi_core_crypto_ffi_fn_func_core_crypto_deferred_init(`path`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`ciphersuites`: RustBuffer.ByValue,`nbKeyPackage`: RustBuffer.ByValue,
    ): Long

  fun uniffi_core_crypto_ffi_fn_func_core_crypto_new(`path`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`clientId`: RustBuffer.ByValue,`ciphersuites`: RustBuffer.ByValue,`nbKeyPackage`: RustBuffer.ByValue,
    ): Long

  /**
   * This synchronous call takes only the status argument. The returned buffer belongs to the
   * caller and is released with ffi_core_crypto_ffi_rustbuffer_free after decoding.
   */
  fun uniffi_core_crypto_ffi_fn_func_version(
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
  /**
   * size is a 64-bit Long. The returned struct and any failure in uniffi_out_err have to be
   * checked together, because the call returns normally either way.
   */
  fun ffi_core_crypto_ffi_rustbuffer_alloc(`size`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue

  /**
   * ForeignBytes.ByValue hands the struct itself to the library. The returned RustBuffer is a
   * separate value that the caller later releases through rustbuffer_free.
   */
  fun ffi_core_crypto_ffi_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue

  /**
   * buf is passed by value, so the caller's own struct still holds the old fields afterwards.
   * Nothing in that struct shows it was freed, and keeping it around invites a second free.
   */
  fun ffi_core_crypto_ffi_rustbuffer_free(`buf`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit

  /**
   * Because buf is passed by value, the library cannot update the caller's struct. The grown
   * buffer exists only in the returned value, so the caller must continue with that one and stop
   * using the one it passed in.
   */
  fun ffi_core_crypto_ffi_rustbuffer_reserve(`buf`: RustBuffer.ByValue,`additional`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue

  /**
   * Each future family is a quartet of poll, cancel, free and complete sharing one Long handle.
   * callbackData is an opaque Long handed back to callback, which lets a single continuation
   * callback object find which waiter to resume.
   */
  fun ffi_core_crypto_ffi_rust_future_poll_u8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  /**
   * cancel only signals the future. The handle still has to go through the matching free, so a
   * caller that cancels must also free.
   */
  fun ffi_core_crypto_ffi_rust_future_cancel_u8(`handle`: Long,
    ): Unit

  /**
   * The suffix of the free function must match the suffix used for poll and complete on the same
   * handle. Freeing a handle through another family reads it with the wrong layout.
   */
  fun ffi_core_crypto_ffi_rust_future_free_u8(`handle`: Long,
    ): Unit

  /**
   * u8 and i8 both complete as Byte, because JNA has no unsigned byte. For example, a u8 result of
   * 200 arrives as Byte -56 and reads back as 200 through toUByte() or and 0xFF.
   */
  fun ffi_core_crypto_ffi_rust_future_complete_u8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
  fun ffi_core_crypto_ffi_rust_future_poll_i8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_i8(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_i8(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_complete_i8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Byte
  fun ffi_core_crypto_ffi_rust_future_poll_u16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_u16(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_u16(`handle`: Long,
    ): Unit

  /**
   * u16 and i16 share the Short return. A u16 result of 65535 arrives as -1, the same bits the i16
   * family would return for -1.
   */
  fun ffi_core_crypto_ffi_rust_future_complete_u16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Short
  fun ffi_core_crypto_ffi_rust_future_poll_i16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_i16(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_i16(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_complete_i16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Short
  fun ffi_core_crypto_ffi_rust_future_poll_u32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_u32(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_u32(`handle`: Long,
    ): Unit

  /**
   * u32 comes back in a signed Int. For example, a u32 of 4294967295 appears as -1, and toUInt()
   * restores 4294967295.
   */
  fun ffi_core_crypto_ffi_rust_future_complete_u32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
  fun ffi_core_crypto_ffi_rust_future_poll_i32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_i32(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_i32(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_complete_i32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Int
  fun ffi_core_crypto_ffi_rust_future_poll_u64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_u64(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_u64(`handle`: Long,
    ): Unit

  /**
   * u64 and i64 both return Long. A u64 result above Long.MAX_VALUE, such as 2^63, arrives
   * negative, as Long.MIN_VALUE, and needs toULong() to read correctly.
   */
  fun ffi_core_crypto_ffi_rust_future_complete_u64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
  fun ffi_core_crypto_ffi_rust_future_poll_i64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_i64(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_i64(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_complete_i64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Long
  fun ffi_core_crypto_ffi_rust_future_poll_f32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_f32(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_f32(`handle`: Long,
    ): Unit

  /**
   * f32 and f64 complete as Float and Double, which JNA passes as native float and double without
   * any conversion step.
   */
  fun ffi_core_crypto_ffi_rust_future_complete_f32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Float
  fun ffi_core_crypto_ffi_rust_future_poll_f64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_f64(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_f64(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_complete_f64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Double
  fun ffi_core_crypto_ffi_rust_future_poll_pointer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_pointer(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_pointer(`handle`: Long,
    ): Unit

  /**
   * This is the one complete function that yields an object Pointer. A Pointer obtained here is
   * one reference and, like one from clone, goes once to the matching free function.
   */
  fun ffi_core_crypto_ffi_rust_future_complete_pointer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Pointer
  fun ffi_core_crypto_ffi_rust_future_poll_rust_buffer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_rust_buffer(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_rust_buffer(`handle`: Long,
    ): Unit

  /**
   * The returned RustBuffer belongs to the caller after a successful complete and is released with
   * ffi_core_crypto_ffi_rustbuffer_free once decoded.
   */
  fun ffi_core_crypto_ffi_rust_future_complete_rust_buffer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): RustBuffer.ByValue
  /**
   * The void family has the same poll, cancel and free shape as the others. It exists for methods
   * whose future carries no value, only success or failure.
   */
  fun ffi_core_crypto_ffi_rust_future_poll_void(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,`callbackData`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_cancel_void(`handle`: Long,
    ): Unit

  fun ffi_core_crypto_ffi_rust_future_free_void(`handle`: Long,
    ): Unit

  /**
   * The return is Unit, so uniffi_out_err is the only output of this call. Skipping the status
   * check drops any error the future produced.
   */
  fun ffi_core_crypto_ffi_rust_future_complete_void(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus, 
    ): Unit

  /**
   * Each checksum function returns a 16-bit value for one exported function. These values are
   * compared at load time in uniffiCheckApiChecksums; a mismatch, or a checksum function declared
   * here that the library does not export, makes INSTANCE initialization fail.
   */
  fun uniffi_core_crypto_ffi_checksum_func_core_crypto_deferred_init(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_func_core_crypto_new(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_func_version(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_add_clients_to_conversation(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_clear_pending_commit(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_clear_pending_group_from_external_commit(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_clear_pending_proposal(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_client_keypackages(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_client_public_key(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_client_valid_keypackages_count(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_commit_accepted(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_commit_pending_proposals(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_conversation_epoch(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_conversation_exists(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_create_conversation(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_decrypt_message(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_delete_keypackages(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_conversation_state(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_dump_pki_env(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_enrollment_stash(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_enrollment_stash_pop(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_is_enabled(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_is_pki_env_setup(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_mls_init_only(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_new_activation_enrollment(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_new_enrollment(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_new_rotate_enrollment(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_register_acme_ca(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_register_crl(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_register_intermediate_ca(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_rotate_all(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_encrypt_message(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_export_secret_key(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_get_client_ids(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_get_credential_in_use(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_get_device_identities(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_get_external_sender(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_get_user_identities(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_join_by_external_commit(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_mark_conversation_as_child_of(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_merge_pending_group_from_external_commit(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_mls_generate_keypairs(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_mls_init(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_mls_init_with_client_id(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_new_add_proposal(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_new_external_add_proposal(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_new_remove_proposal(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_new_update_proposal(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_process_welcome_message(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_cryptobox_migrate(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_decrypt(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_encrypt(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_encrypt_batched(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint_local(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint_prekeybundle(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint_remote(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_init(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_last_error_code(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_last_resort_prekey(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_last_resort_prekey_id(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_new_prekey(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_new_prekey_auto(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_delete(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_exists(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_from_message(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_from_prekey(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_save(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_random_bytes(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_remove_clients_from_conversation(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_reseed_rng(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_restore_from_disk(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_set_callbacks(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_unload(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_update_keying_material(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_wipe(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecrypto_wipe_conversation(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecryptocallbacks_authorize(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecryptocallbacks_user_authorize(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_corecryptocallbacks_client_is_existing_group_user(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_certificate_request(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_check_order_request(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_check_order_response(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_create_dpop_token(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_directory_response(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_finalize_request(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_finalize_response(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_get_refresh_token(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_account_request(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_account_response(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_authz_request(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_authz_response(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_dpop_challenge_request(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_dpop_challenge_response(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_oidc_challenge_request(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_oidc_challenge_response(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_order_request(
    ): Short

  fun uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_order_response(
    ): Short

  /**
   * This checksum pairs with uniffi_core_crypto_ffi_fn_constructor_corecrypto_new.
   * func_core_crypto_new takes the same five arguments but has its own checksum,
   * checksum_func_core_crypto_new, near the top of this group.
   */
  fun uniffi_core_crypto_ffi_checksum_constructor_corecrypto_new(
    ): Short

  /**
   * Among the no-argument functions, this is the only one that returns Int; all the checksum
   * functions return Short. Like them, it takes no status argument, so this call cannot report an
   * error.
   */
  fun ffi_core_crypto_ffi_uniffi_contract_version(
    ): Int
  
}
