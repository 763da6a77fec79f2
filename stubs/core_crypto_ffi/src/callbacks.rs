//! Part of the stand-in for `core_crypto_ffi`: the callbacks the library user registers.
//!
//! The Kotlin side registers a vtable once and lowers each callbacks object as a u64 handle. Asking
//! a callback calls its vtable function with fresh buffers (the Kotlin side frees them) and a
//! completion function, which the Kotlin side calls later from another thread; the caller waits
//! for it, then frees the foreign future and reads the Boolean.
use crate::*;
use std::sync::atomic::{AtomicPtr, AtomicU64, Ordering};
use std::sync::Condvar;

#[repr(C)]
pub struct ForeignFutureStructI8 {
    pub return_value: i8,
    pub call_status: RustCallStatus,
}

/// Filled in by the vtable function before it returns; `free` stays None when it did not start.
#[repr(C)]
pub struct ForeignFuture {
    pub handle: u64,
    pub free: Option<extern "C" fn(u64)>,
}

pub type CompleteI8 = extern "C" fn(callback_data: u64, result: ForeignFutureStructI8);

#[repr(C)]
pub struct VTable {
    pub authorize: extern "C" fn(u64, RustBuffer, RustBuffer, CompleteI8, u64, *mut ForeignFuture),
    pub user_authorize: extern "C" fn(u64, RustBuffer, RustBuffer, RustBuffer, CompleteI8, u64, *mut ForeignFuture),
    pub client_is_existing_group_user: extern "C" fn(u64, RustBuffer, RustBuffer, RustBuffer, RustBuffer, CompleteI8, u64, *mut ForeignFuture),
    pub free: extern "C" fn(u64),
}

static VTABLE: AtomicPtr<VTable> = AtomicPtr::new(std::ptr::null_mut());
static NEXT: AtomicU64 = AtomicU64::new(1);
/// Answers by callback data: None while waiting, then (value, status code).
static ANSWERS: Mutex<Vec<(u64, Option<(i8, i8)>)>> = Mutex::new(Vec::new());
static ANSWERED: Condvar = Condvar::new();

fn vtable() -> Option<&'static VTable> {
    unsafe { VTABLE.load(Ordering::Acquire).as_ref() }
}

fn free_handle(handle: u64) {
    if let Some(vt) = vtable() {
        (vt.free)(handle);
    }
}

extern "C" fn complete_i8(data: u64, result: ForeignFutureStructI8) {
    let code = result.call_status.code;
    drop(result.call_status.error_buf.into_vec());
    let mut answers = ANSWERS.lock().unwrap_or_else(|p| p.into_inner());
    if let Some((_, slot)) = answers.iter_mut().find(|(k, _)| *k == data) {
        *slot = Some((result.return_value, code));
        ANSWERED.notify_all();
    }
}

/// Calls one vtable function and waits for its answer. An error status is Unauthorized.
fn ask(what: &str, call: impl FnOnce(&VTable, CompleteI8, u64, *mut ForeignFuture)) -> R<bool> {
    let vt = match vtable() {
        Some(x) => x,
        None => return err(CryptoError::CallbacksNotSet, format!("{}: no callback vtable registered", what)),
    };
    let key = NEXT.fetch_add(1, Ordering::Relaxed);
    ANSWERS.lock().unwrap_or_else(|p| p.into_inner()).push((key, None));
    let mut out = ForeignFuture { handle: 0, free: None };
    call(vt, complete_i8, key, &mut out);
    let mut answers = ANSWERS.lock().unwrap_or_else(|p| p.into_inner());
    let answer = if out.free.is_none() {
        None
    } else {
        loop {
            if let Some((_, Some(a))) = answers.iter().find(|(k, _)| *k == key) {
                break Some(*a);
            }
            answers = ANSWERED.wait(answers).unwrap_or_else(|p| p.into_inner());
        }
    };
    answers.retain(|(k, _)| *k != key);
    drop(answers);
    if let Some(free) = out.free {
        free(out.handle);
    }
    match answer {
        Some((v, 0)) => Ok(v != 0),
        Some((_, code)) => err(CryptoError::Unauthorized, format!("{} failed on the callback side (status {})", what, code)),
        None => err(CryptoError::Unauthorized, format!("{} did not start on the callback side", what)),
    }
}

fn lower_bytes(b: &[u8]) -> RustBuffer {
    let mut w = W::default();
    w.bytes(b);
    RustBuffer::from_vec(w.0)
}

fn client_ids(ids: &[Vec<u8>]) -> RustBuffer {
    let mut w = W::default();
    write_ids(&mut w, ids);
    RustBuffer::from_vec(w.0)
}

fn optional_client_ids(ids: Option<&[Vec<u8>]>) -> RustBuffer {
    let mut w = W::default();
    w.opt(ids, write_ids);
    RustBuffer::from_vec(w.0)
}

fn ask_authorize(handle: u64, conv: &[u8], client: &[u8]) -> R<bool> {
    ask("authorize", |vt, done, data, out| (vt.authorize)(handle, lower_bytes(conv), lower_bytes(client), done, data, out))
}

fn ask_user_authorize(handle: u64, conv: &[u8], external: &[u8], existing: &[Vec<u8>]) -> R<bool> {
    ask("userAuthorize", |vt, done, data, out| (vt.user_authorize)(handle, lower_bytes(conv), lower_bytes(external), client_ids(existing), done, data, out))
}

fn ask_existing_group_user(handle: u64, conv: &[u8], client: &[u8], existing: &[Vec<u8>], parent: Option<&[Vec<u8>]>) -> R<bool> {
    ask("clientIsExistingGroupUser", |vt, done, data, out| {
        (vt.client_is_existing_group_user)(handle, lower_bytes(conv), lower_bytes(client), client_ids(existing), optional_client_ids(parent), done, data, out)
    })
}

/// The registered callbacks handle, when there is one and a vtable to reach it.
fn registered(st: &State) -> Option<u64> {
    st.callbacks.filter(|_| vtable().is_some())
}

fn not_set<T>(what: &str, conv: &[u8]) -> R<T> {
    err(CryptoError::CallbacksNotSet, format!("{} is needed for conversation {} but no callbacks are set", what, hex(conv)))
}

fn granted(yes: bool, what: &str, conv: &[u8], client: &[u8]) -> R<()> {
    if yes {
        Ok(())
    } else {
        err(CryptoError::Unauthorized, format!("{} refused client {} in conversation {}", what, hex(client), hex(conv)))
    }
}

/// Asks `authorize(conv, client)` when callbacks are set; Ok when none are set.
pub fn authorize(st: &State, conv: &[u8], client: &[u8]) -> R<()> {
    match registered(st) {
        None => Ok(()),
        Some(h) => granted(ask_authorize(h, conv, client)?, "authorize", conv, client),
    }
}

/// Asks `userAuthorize(conv, external, existing)`; CallbacksNotSet when none are set.
pub fn user_authorize(st: &State, conv: &[u8], external: &[u8], existing: &[Vec<u8>]) -> R<()> {
    match registered(st) {
        None => not_set("userAuthorize", conv),
        Some(h) => granted(ask_user_authorize(h, conv, external, existing)?, "userAuthorize", conv, external),
    }
}

/// Asks `clientIsExistingGroupUser(conv, client, existing, parent)`; CallbacksNotSet when none are set.
pub fn client_is_existing_group_user(st: &State, conv: &[u8], client: &[u8], existing: &[Vec<u8>], parent: Option<&[Vec<u8>]>) -> R<()> {
    match registered(st) {
        None => not_set("clientIsExistingGroupUser", conv),
        Some(h) => granted(ask_existing_group_user(h, conv, client, existing, parent)?, "clientIsExistingGroupUser", conv, client),
    }
}

/// The last reference to a client releases the callbacks handle it kept.
impl Drop for Client {
    fn drop(&mut self) {
        if let Some(h) = self.state.get_mut().unwrap_or_else(|p| p.into_inner()).callbacks.take() {
            free_handle(h);
        }
    }
}

// ---------------------------------------------------------------------------------------------
// Exports

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_init_callback_vtable_corecryptocallbacks(vtable: *const VTable) {
    VTABLE.store(vtable as *mut VTable, Ordering::Release);
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_set_callbacks(ptr: *const c_void, callbacks: *const c_void) -> i64 {
    let handle = callbacks as u64;
    let mut kept = false;
    let f = with_client(ptr, |st| {
        kept = true;
        match st.callbacks.replace(handle) {
            Some(old) if old != handle => free_handle(old),
            _ => {}
        }
        Ok(Value::Void)
    });
    if !kept {
        free_handle(handle);
    }
    f
}

/// A callbacks object coming from native code is its Kotlin handle: the handle map keeps no count,
/// so a clone is the same handle and the methods do not consume it; `free` releases it.
#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_clone_corecryptocallbacks(ptr: *const c_void, status: *mut RustCallStatus) -> *const c_void {
    status_ok(status);
    ptr
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_free_corecryptocallbacks(ptr: *const c_void, status: *mut RustCallStatus) {
    status_ok(status);
    free_handle(ptr as u64);
}

fn answer(r: R<bool>) -> i64 {
    future(r.map(|b| Value::I8(b as i8)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecryptocallbacks_authorize(ptr: *const c_void, conv: RustBuffer, client: RustBuffer) -> i64 {
    let (conv, client) = (arg_bytes(conv), arg_bytes(client));
    answer((|| ask_authorize(ptr as u64, &conv?, &client?))())
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecryptocallbacks_user_authorize(ptr: *const c_void, conv: RustBuffer, external: RustBuffer, existing: RustBuffer) -> i64 {
    let (conv, external, existing) = (arg_bytes(conv), arg_bytes(external), arg_ids(existing));
    answer((|| ask_user_authorize(ptr as u64, &conv?, &external?, &existing?))())
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecryptocallbacks_client_is_existing_group_user(ptr: *const c_void, conv: RustBuffer, client: RustBuffer, existing: RustBuffer, parent: RustBuffer) -> i64 {
    let (conv, client) = (arg_bytes(conv), arg_bytes(client));
    let existing = arg_ids(existing);
    let parent = arg_with(parent, |r| r.opt(|r| r.seq(|r| r.bytes())));
    answer((|| ask_existing_group_user(ptr as u64, &conv?, &client?, &existing?, parent?.as_deref()))())
}
