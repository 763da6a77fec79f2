//! Stand-in for the native library `core_crypto_ffi`, which cannot be had here.
//!
//! It exports, with the C ABI, every function that the Kotlin bindings call, under the names that
//! `UniffiLib` declares. It does no real cryptography: payloads are plain byte layouts and
//! "encryption" is XOR with a keystream made from the parties' ids. Every answer is computed from
//! the caller's input and the object's state. Values are laid out as the Kotlin converters read
//! and write them (big-endian, Int lengths, a tag byte before an optional, enums as 1-based Int).

use std::collections::hash_map::DefaultHasher;
use std::ffi::c_void;
use std::hash::{Hash, Hasher};
use std::sync::{Arc, Mutex};

pub mod callbacks;
pub mod client;
pub mod e2ei;
pub mod mls;
pub mod proteus;

// ---------------------------------------------------------------------------------------------
// The boundary

#[repr(C)]
pub struct RustBuffer {
    pub capacity: u64,
    pub len: u64,
    pub data: *mut u8,
}

impl RustBuffer {
    pub fn from_vec(v: Vec<u8>) -> RustBuffer {
        let mut v = std::mem::ManuallyDrop::new(v);
        RustBuffer { capacity: v.capacity() as u64, len: v.len() as u64, data: v.as_mut_ptr() }
    }

    /// Takes back a buffer this library handed out (or that the caller allocated through
    /// `rustbuffer_alloc`).
    pub fn into_vec(self) -> Vec<u8> {
        if self.data.is_null() {
            return Vec::new();
        }
        unsafe { Vec::from_raw_parts(self.data, self.len as usize, self.capacity as usize) }
    }
}

#[repr(C)]
pub struct ForeignBytes {
    pub len: i32,
    pub data: *const u8,
}

#[repr(C)]
pub struct RustCallStatus {
    pub code: i8,
    pub error_buf: RustBuffer,
}

fn status_ok(status: *mut RustCallStatus) {
    if let Some(s) = unsafe { status.as_mut() } {
        s.code = 0;
    }
}

fn status_err(status: *mut RustCallStatus, e: Error) {
    if let Some(s) = unsafe { status.as_mut() } {
        s.code = 1;
        s.error_buf = RustBuffer::from_vec(e.serialize());
    }
}

#[no_mangle]
pub extern "C" fn ffi_core_crypto_ffi_rustbuffer_alloc(size: u64, status: *mut RustCallStatus) -> RustBuffer {
    status_ok(status);
    RustBuffer::from_vec(vec![0u8; size as usize])
}

#[no_mangle]
pub extern "C" fn ffi_core_crypto_ffi_rustbuffer_from_bytes(bytes: ForeignBytes, status: *mut RustCallStatus) -> RustBuffer {
    status_ok(status);
    let v = if bytes.data.is_null() || bytes.len <= 0 {
        Vec::new()
    } else {
        unsafe { std::slice::from_raw_parts(bytes.data, bytes.len as usize) }.to_vec()
    };
    RustBuffer::from_vec(v)
}

#[no_mangle]
pub extern "C" fn ffi_core_crypto_ffi_rustbuffer_free(buf: RustBuffer, status: *mut RustCallStatus) {
    status_ok(status);
    drop(buf.into_vec());
}

#[no_mangle]
pub extern "C" fn ffi_core_crypto_ffi_rustbuffer_reserve(buf: RustBuffer, additional: u64, status: *mut RustCallStatus) -> RustBuffer {
    status_ok(status);
    let mut v = buf.into_vec();
    v.reserve(additional as usize);
    RustBuffer::from_vec(v)
}

#[no_mangle]
pub extern "C" fn ffi_core_crypto_ffi_uniffi_contract_version() -> u32 {
    26
}

macro_rules! checksum {
    ($name:ident, $value:expr) => {
        #[no_mangle]
        pub extern "C" fn $name() -> u16 {
            $value
        }
    };
}
checksum!(uniffi_core_crypto_ffi_checksum_func_core_crypto_deferred_init, 49047);
checksum!(uniffi_core_crypto_ffi_checksum_func_core_crypto_new, 49882);
checksum!(uniffi_core_crypto_ffi_checksum_func_version, 3358);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_add_clients_to_conversation, 14231);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_clear_pending_commit, 39180);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_clear_pending_group_from_external_commit, 33375);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_clear_pending_proposal, 34466);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_client_keypackages, 27726);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_client_public_key, 8258);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_client_valid_keypackages_count, 24842);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_commit_accepted, 11978);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_commit_pending_proposals, 56192);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_conversation_epoch, 40210);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_conversation_exists, 26606);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_create_conversation, 27250);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_decrypt_message, 56053);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_delete_keypackages, 42569);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_conversation_state, 52383);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_dump_pki_env, 12466);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_enrollment_stash, 52545);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_enrollment_stash_pop, 40806);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_is_enabled, 65515);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_is_pki_env_setup, 57590);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_mls_init_only, 26882);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_new_activation_enrollment, 8760);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_new_enrollment, 47170);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_new_rotate_enrollment, 35665);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_register_acme_ca, 17645);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_register_crl, 38138);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_register_intermediate_ca, 20779);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_e2ei_rotate_all, 27115);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_encrypt_message, 15088);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_export_secret_key, 15711);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_get_client_ids, 22993);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_get_credential_in_use, 63629);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_get_device_identities, 64378);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_get_external_sender, 23058);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_get_user_identities, 25904);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_join_by_external_commit, 52757);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_mark_conversation_as_child_of, 65129);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_merge_pending_group_from_external_commit, 3878);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_mls_generate_keypairs, 32067);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_mls_init, 1115);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_mls_init_with_client_id, 58957);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_new_add_proposal, 43989);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_new_external_add_proposal, 52961);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_new_remove_proposal, 7058);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_new_update_proposal, 9918);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_process_welcome_message, 24324);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_cryptobox_migrate, 1205);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_decrypt, 47479);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_encrypt, 16896);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_encrypt_batched, 3499);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint, 32920);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint_local, 4877);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint_prekeybundle, 60302);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_fingerprint_remote, 63966);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_init, 28534);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_last_error_code, 46223);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_last_resort_prekey, 62954);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_last_resort_prekey_id, 43128);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_new_prekey, 29308);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_new_prekey_auto, 49586);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_delete, 61169);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_exists, 62662);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_from_message, 25108);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_from_prekey, 49502);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_proteus_session_save, 42489);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_random_bytes, 42721);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_remove_clients_from_conversation, 28339);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_reseed_rng, 62663);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_restore_from_disk, 22915);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_set_callbacks, 5896);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_unload, 56594);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_update_keying_material, 25283);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_wipe, 36940);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecrypto_wipe_conversation, 12438);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecryptocallbacks_authorize, 49947);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecryptocallbacks_user_authorize, 46674);
checksum!(uniffi_core_crypto_ffi_checksum_method_corecryptocallbacks_client_is_existing_group_user, 52226);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_certificate_request, 30940);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_check_order_request, 35309);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_check_order_response, 4589);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_create_dpop_token, 23488);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_directory_response, 29309);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_finalize_request, 9561);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_finalize_response, 25556);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_get_refresh_token, 17775);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_account_request, 11704);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_account_response, 49202);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_authz_request, 42198);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_authz_response, 44516);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_dpop_challenge_request, 7671);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_dpop_challenge_response, 43267);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_oidc_challenge_request, 10344);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_oidc_challenge_response, 46819);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_order_request, 44170);
checksum!(uniffi_core_crypto_ffi_checksum_method_e2eienrollment_new_order_response, 7731);
checksum!(uniffi_core_crypto_ffi_checksum_constructor_corecrypto_new, 37843);

// ---------------------------------------------------------------------------------------------
// Errors: CoreCryptoError is tag 1 (CryptoError) or 2 (E2eIdentityError), then the variant and a
// message.

#[derive(Clone, Copy, Debug, PartialEq)]
pub enum CryptoError {
    ConversationNotFound = 1,
    ConversationAlreadyExists,
    ClientNotFound,
    PendingProposalNotFound,
    PendingCommitNotFound,
    MalformedInput,
    WrongEpoch,
    DuplicateMessage,
    BufferedFutureMessage,
    Unauthorized,
    CallbacksNotSet,
    MlsNotInitialized,
    ProteusNotInitialized,
    ProteusSessionNotFound,
    ClientClosed,
}

#[derive(Clone, Copy, Debug, PartialEq)]
pub enum E2eError {
    InvalidState = 1,
    MalformedResponse,
    PkiEnvironmentUnset,
    InvalidCertificate,
}

#[derive(Clone, Debug)]
pub enum Error {
    Crypto(CryptoError, String),
    E2e(E2eError, String),
}

pub type R<T> = Result<T, Error>;

pub fn err<T>(kind: CryptoError, msg: impl Into<String>) -> R<T> {
    Err(Error::Crypto(kind, msg.into()))
}

pub fn e2e_err<T>(kind: E2eError, msg: impl Into<String>) -> R<T> {
    Err(Error::E2e(kind, msg.into()))
}

impl Error {
    pub fn serialize(&self) -> Vec<u8> {
        let mut w = W::default();
        match self {
            Error::Crypto(k, m) => {
                w.i32(1).i32(*k as i32).string(m);
            }
            Error::E2e(k, m) => {
                w.i32(2).i32(*k as i32).string(m);
            }
        }
        w.0
    }
}

pub fn hex(b: &[u8]) -> String {
    b.iter().map(|x| format!("{:02x}", x)).collect()
}

// ---------------------------------------------------------------------------------------------
// Reading and writing values as the Kotlin converters lay them out.

pub struct Reader<'a> {
    b: &'a [u8],
    p: usize,
}

fn malformed<T>(what: &str) -> R<T> {
    err(CryptoError::MalformedInput, format!("malformed {}", what))
}

impl<'a> Reader<'a> {
    pub fn new(b: &'a [u8]) -> Reader<'a> {
        Reader { b, p: 0 }
    }
    pub fn take(&mut self, n: usize) -> R<&'a [u8]> {
        if self.p + n > self.b.len() {
            return malformed("input: too short");
        }
        let s = &self.b[self.p..self.p + n];
        self.p += n;
        Ok(s)
    }
    pub fn done(&self) -> bool {
        self.p >= self.b.len()
    }
    pub fn u8(&mut self) -> R<u8> {
        Ok(self.take(1)?[0])
    }
    pub fn bool(&mut self) -> R<bool> {
        Ok(self.u8()? != 0)
    }
    pub fn u16(&mut self) -> R<u16> {
        Ok(u16::from_be_bytes(self.take(2)?.try_into().unwrap()))
    }
    pub fn i32(&mut self) -> R<i32> {
        Ok(i32::from_be_bytes(self.take(4)?.try_into().unwrap()))
    }
    pub fn u32(&mut self) -> R<u32> {
        Ok(u32::from_be_bytes(self.take(4)?.try_into().unwrap()))
    }
    pub fn u64(&mut self) -> R<u64> {
        Ok(u64::from_be_bytes(self.take(8)?.try_into().unwrap()))
    }
    fn len(&mut self) -> R<usize> {
        let n = self.i32()?;
        if n < 0 {
            return malformed("input: negative length");
        }
        Ok(n as usize)
    }
    /// Int length, then the bytes.
    pub fn bytes(&mut self) -> R<Vec<u8>> {
        let n = self.len()?;
        Ok(self.take(n)?.to_vec())
    }
    pub fn string(&mut self) -> R<String> {
        String::from_utf8(self.bytes()?).or_else(|_| malformed("input: not UTF-8"))
    }
    pub fn opt<T>(&mut self, f: impl FnOnce(&mut Self) -> R<T>) -> R<Option<T>> {
        if self.u8()? == 0 {
            Ok(None)
        } else {
            f(self).map(Some)
        }
    }
    pub fn seq<T>(&mut self, mut f: impl FnMut(&mut Self) -> R<T>) -> R<Vec<T>> {
        let n = self.len()?;
        (0..n).map(|_| f(self)).collect()
    }
}

#[derive(Default)]
pub struct W(pub Vec<u8>);

impl W {
    pub fn raw(&mut self, b: &[u8]) -> &mut Self {
        self.0.extend_from_slice(b);
        self
    }
    pub fn u8(&mut self, v: u8) -> &mut Self {
        self.0.push(v);
        self
    }
    pub fn bool(&mut self, v: bool) -> &mut Self {
        self.u8(v as u8)
    }
    pub fn u16(&mut self, v: u16) -> &mut Self {
        self.raw(&v.to_be_bytes())
    }
    pub fn i32(&mut self, v: i32) -> &mut Self {
        self.raw(&v.to_be_bytes())
    }
    pub fn u32(&mut self, v: u32) -> &mut Self {
        self.raw(&v.to_be_bytes())
    }
    pub fn u64(&mut self, v: u64) -> &mut Self {
        self.raw(&v.to_be_bytes())
    }
    pub fn bytes(&mut self, b: &[u8]) -> &mut Self {
        self.i32(b.len() as i32).raw(b)
    }
    pub fn string(&mut self, s: &str) -> &mut Self {
        self.bytes(s.as_bytes())
    }
    /// A tag byte, then the value when there is one.
    pub fn opt<T>(&mut self, v: Option<T>, f: impl FnOnce(&mut Self, T)) -> &mut Self {
        match v {
            None => self.u8(0),
            Some(x) => {
                self.u8(1);
                f(self, x);
                self
            }
        }
    }
    /// An Int count, then each item.
    pub fn seq<T>(&mut self, v: impl IntoIterator<Item = T>, mut f: impl FnMut(&mut Self, T)) -> &mut Self {
        let items: Vec<T> = v.into_iter().collect();
        self.i32(items.len() as i32);
        for x in items {
            f(self, x);
        }
        self
    }
}

/// A top-level ByteArray argument (Int length, then the bytes).
pub fn arg_bytes(buf: RustBuffer) -> R<Vec<u8>> {
    Reader::new(&buf.into_vec()).bytes()
}

/// A top-level String argument: the bare UTF-8 bytes.
pub fn arg_string(buf: RustBuffer) -> R<String> {
    String::from_utf8(buf.into_vec()).or_else(|_| malformed("string"))
}

/// Reads a whole argument with `f`.
pub fn arg_with<T>(buf: RustBuffer, f: impl FnOnce(&mut Reader) -> R<T>) -> R<T> {
    let v = buf.into_vec();
    f(&mut Reader::new(&v))
}

/// A top-level List<UShort> of ciphersuites.
pub fn arg_ciphersuites(buf: RustBuffer) -> R<Vec<u16>> {
    arg_with(buf, |r| r.seq(|r| r.u16()))
}

/// A top-level optional UInt (a number of key packages).
pub fn arg_nb(buf: RustBuffer) -> R<Option<u32>> {
    arg_with(buf, |r| r.opt(|r| r.u32()))
}

/// A top-level List<ByteArray> argument (client ids, key packages, refs).
pub fn arg_ids(buf: RustBuffer) -> R<Vec<Vec<u8>>> {
    arg_with(buf, |r| r.seq(|r| r.bytes()))
}

/// A List<ByteArray>: an Int count, then each item as bytes.
pub fn write_ids(w: &mut W, ids: &[Vec<u8>]) {
    w.seq(ids, |w, x| {
        w.bytes(x);
    });
}

/// A ByteArray result.
pub fn byte_array(b: &[u8]) -> Value {
    let mut w = W::default();
    w.bytes(b);
    Value::Buf(w.0)
}

/// Small non-cryptographic digest used for keystreams, refs and thumbprints.
pub fn digest(parts: &[&[u8]], n: usize) -> Vec<u8> {
    let mut out = Vec::with_capacity(n);
    let mut counter = 0u64;
    while out.len() < n {
        let mut h = DefaultHasher::new();
        for p in parts {
            p.hash(&mut h);
        }
        counter.hash(&mut h);
        out.extend_from_slice(&h.finish().to_be_bytes());
        counter += 1;
    }
    out.truncate(n);
    out
}

pub fn random_bytes(n: usize) -> Vec<u8> {
    use std::io::Read;
    let mut v = vec![0u8; n];
    std::fs::File::open("/dev/urandom").and_then(|mut f| f.read_exact(&mut v)).expect("system random source");
    v
}

// ---------------------------------------------------------------------------------------------
// Futures: every method does its work at once and returns a handle to its finished result.

pub enum Value {
    Void,
    I8(i8),
    U16(u16),
    U32(u32),
    U64(u64),
    Ptr(*const c_void),
    Buf(Vec<u8>),
}

pub struct Future(Option<R<Value>>);

pub fn future(r: R<Value>) -> i64 {
    Box::into_raw(Box::new(Future(Some(r)))) as i64
}

pub type ContinuationCallback = extern "C" fn(data: u64, poll_result: i8);

fn complete(handle: i64, status: *mut RustCallStatus) -> Option<Value> {
    let f = unsafe { &mut *(handle as *mut Future) };
    match f.0.take() {
        Some(Ok(v)) => {
            status_ok(status);
            Some(v)
        }
        Some(Err(e)) => {
            status_err(status, e);
            None
        }
        None => {
            if let Some(s) = unsafe { status.as_mut() } {
                s.code = 2;
                s.error_buf = RustBuffer::from_vec(b"future completed twice".to_vec());
            }
            None
        }
    }
}

macro_rules! future_family {
    ($poll:ident, $cancel:ident, $free:ident, $complete:ident, $ty:ty, $conv:expr) => {
        #[no_mangle]
        pub extern "C" fn $poll(_handle: i64, callback: ContinuationCallback, data: u64) {
            callback(data, 0);
        }
        #[no_mangle]
        pub extern "C" fn $cancel(_handle: i64) {}
        #[no_mangle]
        pub extern "C" fn $free(handle: i64) {
            drop(unsafe { Box::from_raw(handle as *mut Future) });
        }
        #[no_mangle]
        pub extern "C" fn $complete(handle: i64, status: *mut RustCallStatus) -> $ty {
            let conv: fn(Option<Value>) -> $ty = $conv;
            conv(complete(handle, status))
        }
    };
}

fn num(v: Option<Value>) -> u64 {
    match v {
        Some(Value::I8(x)) => x as u8 as u64,
        Some(Value::U16(x)) => x as u64,
        Some(Value::U32(x)) => x as u64,
        Some(Value::U64(x)) => x,
        _ => 0,
    }
}

future_family!(ffi_core_crypto_ffi_rust_future_poll_u8, ffi_core_crypto_ffi_rust_future_cancel_u8, ffi_core_crypto_ffi_rust_future_free_u8, ffi_core_crypto_ffi_rust_future_complete_u8, u8, |v| num(v) as u8);
future_family!(ffi_core_crypto_ffi_rust_future_poll_i8, ffi_core_crypto_ffi_rust_future_cancel_i8, ffi_core_crypto_ffi_rust_future_free_i8, ffi_core_crypto_ffi_rust_future_complete_i8, i8, |v| num(v) as i8);
future_family!(ffi_core_crypto_ffi_rust_future_poll_u16, ffi_core_crypto_ffi_rust_future_cancel_u16, ffi_core_crypto_ffi_rust_future_free_u16, ffi_core_crypto_ffi_rust_future_complete_u16, u16, |v| num(v) as u16);
future_family!(ffi_core_crypto_ffi_rust_future_poll_i16, ffi_core_crypto_ffi_rust_future_cancel_i16, ffi_core_crypto_ffi_rust_future_free_i16, ffi_core_crypto_ffi_rust_future_complete_i16, i16, |v| num(v) as i16);
future_family!(ffi_core_crypto_ffi_rust_future_poll_u32, ffi_core_crypto_ffi_rust_future_cancel_u32, ffi_core_crypto_ffi_rust_future_free_u32, ffi_core_crypto_ffi_rust_future_complete_u32, u32, |v| num(v) as u32);
future_family!(ffi_core_crypto_ffi_rust_future_poll_i32, ffi_core_crypto_ffi_rust_future_cancel_i32, ffi_core_crypto_ffi_rust_future_free_i32, ffi_core_crypto_ffi_rust_future_complete_i32, i32, |v| num(v) as i32);
future_family!(ffi_core_crypto_ffi_rust_future_poll_u64, ffi_core_crypto_ffi_rust_future_cancel_u64, ffi_core_crypto_ffi_rust_future_free_u64, ffi_core_crypto_ffi_rust_future_complete_u64, u64, num);
future_family!(ffi_core_crypto_ffi_rust_future_poll_i64, ffi_core_crypto_ffi_rust_future_cancel_i64, ffi_core_crypto_ffi_rust_future_free_i64, ffi_core_crypto_ffi_rust_future_complete_i64, i64, |v| num(v) as i64);
future_family!(ffi_core_crypto_ffi_rust_future_poll_f32, ffi_core_crypto_ffi_rust_future_cancel_f32, ffi_core_crypto_ffi_rust_future_free_f32, ffi_core_crypto_ffi_rust_future_complete_f32, f32, |v| num(v) as f32);
future_family!(ffi_core_crypto_ffi_rust_future_poll_f64, ffi_core_crypto_ffi_rust_future_cancel_f64, ffi_core_crypto_ffi_rust_future_free_f64, ffi_core_crypto_ffi_rust_future_complete_f64, f64, |v| num(v) as f64);
future_family!(ffi_core_crypto_ffi_rust_future_poll_pointer, ffi_core_crypto_ffi_rust_future_cancel_pointer, ffi_core_crypto_ffi_rust_future_free_pointer, ffi_core_crypto_ffi_rust_future_complete_pointer, *const c_void, |v| match v {
    Some(Value::Ptr(p)) => p,
    _ => std::ptr::null(),
});
future_family!(ffi_core_crypto_ffi_rust_future_poll_rust_buffer, ffi_core_crypto_ffi_rust_future_cancel_rust_buffer, ffi_core_crypto_ffi_rust_future_free_rust_buffer, ffi_core_crypto_ffi_rust_future_complete_rust_buffer, RustBuffer, |v| match v {
    Some(Value::Buf(b)) => RustBuffer::from_vec(b),
    _ => RustBuffer::from_vec(Vec::new()),
});
future_family!(ffi_core_crypto_ffi_rust_future_poll_void, ffi_core_crypto_ffi_rust_future_cancel_void, ffi_core_crypto_ffi_rust_future_free_void, ffi_core_crypto_ffi_rust_future_complete_void, (), |_| ());

// ---------------------------------------------------------------------------------------------
// The client object (CoreCrypto): reference counted, handed out as a raw Arc pointer.

#[derive(Default)]
pub struct State {
    pub closed: bool,
    /// The keystore file written at creation.
    pub path: String,
    pub proteus: proteus::Proteus,
    pub mls: mls::Mls,
    pub e2ei: e2ei::E2ei,
    /// The handle the Kotlin side lowered in `set_callbacks`.
    pub callbacks: Option<u64>,
}

pub struct Client {
    pub state: Mutex<State>,
}

pub fn client_into_ptr(c: Client) -> *const c_void {
    Arc::into_raw(Arc::new(c)) as *const c_void
}

/// Runs a method on the client behind `ptr`, taking over the reference the caller cloned for
/// it. A closed client refuses every call.
pub fn with_client(ptr: *const c_void, f: impl FnOnce(&mut State) -> R<Value>) -> i64 {
    future(with_client_sync(ptr, f))
}

pub fn with_client_sync<T>(ptr: *const c_void, f: impl FnOnce(&mut State) -> R<T>) -> R<T> {
    let c = unsafe { Arc::from_raw(ptr as *const Client) };
    let mut st = c.state.lock().unwrap_or_else(|p| p.into_inner());
    if st.closed {
        return err(CryptoError::ClientClosed, "the client was unloaded or wiped");
    }
    f(&mut st)
}

/// Takes over an object pointer passed in as an argument (a clone the callee owns).
pub fn take_arc<T>(ptr: *const c_void) -> Arc<T> {
    unsafe { Arc::from_raw(ptr as *const T) }
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_clone_corecrypto(ptr: *const c_void, status: *mut RustCallStatus) -> *const c_void {
    status_ok(status);
    unsafe { Arc::increment_strong_count(ptr as *const Client) };
    ptr
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_free_corecrypto(ptr: *const c_void, status: *mut RustCallStatus) {
    status_ok(status);
    drop(unsafe { Arc::from_raw(ptr as *const Client) });
}

// ---------------------------------------------------------------------------------------------
// What crosses between the MLS and identity parts.

/// A group member: a client id and a credential (empty for BASIC, the leaf certificate's PEM for
/// X509). Inside payloads: bytes client id, bytes credential.
#[derive(Clone, Debug, PartialEq)]
pub struct Member {
    pub client_id: Vec<u8>,
    pub credential: Vec<u8>,
}

impl Member {
    pub fn write(&self, w: &mut W) {
        w.bytes(&self.client_id).bytes(&self.credential);
    }
    pub fn read(r: &mut Reader) -> R<Member> {
        Ok(Member { client_id: r.bytes()?, credential: r.bytes()? })
    }
}

/// MlsCredentialType: 1 BASIC, 2 X509.
pub const BASIC: i32 = 1;
pub const X509: i32 = 2;
