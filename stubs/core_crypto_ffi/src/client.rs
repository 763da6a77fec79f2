//! Part of the stand-in for `core_crypto_ffi`: opening, closing and wiping a client.
//!
//! A client writes a keystore file at `path` ("KST1" | optional bytes client id); everything else
//! lives in memory.
use crate::*;

fn write_keystore(path: &str, client_id: Option<&[u8]>) -> R<()> {
    let mut w = W::default();
    w.raw(b"KST1").opt(client_id, |w, id| {
        w.bytes(id);
    });
    std::fs::write(path, &w.0).or_else(|e| err(CryptoError::MalformedInput, format!("cannot write the keystore at {}: {}", path, e)))
}

/// Opens a client with MLS initialised for `client_id` (or, without one, MLS left uninitialised).
fn open(path: R<String>, key: R<String>, client_id: Option<R<Vec<u8>>>, cs: R<Vec<u16>>, nb: R<Option<u32>>) -> R<Value> {
    let (path, _key, cs, nb) = (path?, key?, cs?, nb?);
    let mut st = State { path: path.clone(), ..State::default() };
    let id = match client_id {
        Some(id) => {
            let id = id?;
            mls::init(&mut st, id.clone(), &cs, nb.unwrap_or(100), BASIC, Vec::new())?;
            Some(id)
        }
        None => None,
    };
    write_keystore(&path, id.as_deref())?;
    Ok(Value::Ptr(client_into_ptr(Client { state: Mutex::new(st) })))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_func_core_crypto_new(path: RustBuffer, key: RustBuffer, client_id: RustBuffer, ciphersuites: RustBuffer, nb: RustBuffer) -> i64 {
    future(open(arg_string(path), arg_string(key), Some(arg_bytes(client_id)), arg_ciphersuites(ciphersuites), arg_nb(nb)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_constructor_corecrypto_new(path: RustBuffer, key: RustBuffer, client_id: RustBuffer, ciphersuites: RustBuffer, nb: RustBuffer) -> i64 {
    uniffi_core_crypto_ffi_fn_func_core_crypto_new(path, key, client_id, ciphersuites, nb)
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_func_core_crypto_deferred_init(path: RustBuffer, key: RustBuffer, ciphersuites: RustBuffer, nb: RustBuffer) -> i64 {
    future(open(arg_string(path), arg_string(key), None, arg_ciphersuites(ciphersuites), arg_nb(nb)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_func_version(status: *mut RustCallStatus) -> RustBuffer {
    status_ok(status);
    RustBuffer::from_vec(env!("CARGO_PKG_VERSION").as_bytes().to_vec())
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_random_bytes(ptr: *const c_void, len: i32) -> i64 {
    with_client(ptr, |_| {
        if len < 0 {
            return err(CryptoError::MalformedInput, format!("negative length {}", len));
        }
        Ok(byte_array(&random_bytes(len as usize)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_reseed_rng(ptr: *const c_void, seed: RustBuffer) -> i64 {
    let seed = arg_bytes(seed);
    with_client(ptr, |_| {
        let seed = seed?;
        if seed.len() != 32 {
            return err(CryptoError::MalformedInput, format!("a seed is 32 bytes, not {}", seed.len()));
        }
        // The bytes come from the system's random source, which needs no seed.
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_restore_from_disk(ptr: *const c_void) -> i64 {
    with_client(ptr, |_| Ok(Value::Void))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_unload(ptr: *const c_void) -> i64 {
    with_client(ptr, |st| {
        st.closed = true;
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_wipe(ptr: *const c_void) -> i64 {
    with_client(ptr, |st| {
        match std::fs::remove_file(&st.path) {
            Err(e) if e.kind() != std::io::ErrorKind::NotFound => {
                return err(CryptoError::MalformedInput, format!("cannot delete the keystore at {}: {}", st.path, e));
            }
            _ => {}
        }
        st.closed = true;
        Ok(Value::Void)
    })
}
