//! Part of the stand-in for `core_crypto_ffi`: Proteus.
//!
//! Prekey bundle: "PKB1" | u16 id | identity (32 bytes). Message: "PRM1" | sender identity | u32
//! counter (per session, from 1) | plaintext XOR keystream(sender, recipient, counter).
use crate::*;
use std::collections::{BTreeSet, HashMap, HashSet};

const LAST_RESORT: u16 = 65535;
const IDENTITY_LEN: usize = 32;

#[derive(Default)]
pub struct Proteus {
    initialized: bool,
    /// 32 bytes once made by `proteus_init` or taken over by `proteus_cryptobox_migrate`.
    identity: Vec<u8>,
    prekeys: BTreeSet<u16>,
    sessions: HashMap<String, Session>,
    /// 0 after a call that succeeded, 102 session not found, 209 duplicate message, 3 otherwise.
    last_error: u32,
}

struct Session {
    peer: Vec<u8>,
    sent: u32,
    seen: HashSet<u32>,
}

impl Session {
    fn new(peer: Vec<u8>) -> Session {
        Session { peer, sent: 0, seen: HashSet::new() }
    }
}

fn keystream_xor(sender: &[u8], recipient: &[u8], counter: u32, data: &[u8]) -> Vec<u8> {
    let ks = digest(&[b"proteus", sender, recipient, &counter.to_be_bytes()], data.len());
    data.iter().zip(ks).map(|(a, b)| a ^ b).collect()
}

fn read_bundle(b: &[u8]) -> R<(u16, Vec<u8>)> {
    if b.len() != 6 + IDENTITY_LEN || &b[..4] != b"PKB1" {
        return err(CryptoError::MalformedInput, format!("not a prekey bundle: {}", hex(b)));
    }
    Ok((u16::from_be_bytes([b[4], b[5]]), b[6..].to_vec()))
}

/// (sender identity, counter, ciphertext)
fn read_message(m: &[u8]) -> R<(Vec<u8>, u32, &[u8])> {
    if m.len() < 8 + IDENTITY_LEN || &m[..4] != b"PRM1" {
        return err(CryptoError::MalformedInput, "not a Proteus message");
    }
    let counter = u32::from_be_bytes(m[4 + IDENTITY_LEN..8 + IDENTITY_LEN].try_into().unwrap());
    Ok((m[4..4 + IDENTITY_LEN].to_vec(), counter, &m[8 + IDENTITY_LEN..]))
}

impl Proteus {
    fn own(&self) -> R<&[u8]> {
        if !self.initialized {
            return err(CryptoError::ProteusNotInitialized, "proteus_init was not called");
        }
        Ok(&self.identity)
    }

    fn session(&mut self, sid: &str) -> R<&mut Session> {
        self.own()?;
        match self.sessions.get_mut(sid) {
            Some(s) => Ok(s),
            None => err(CryptoError::ProteusSessionNotFound, format!("no Proteus session {}", sid)),
        }
    }

    fn bundle(&mut self, id: u16) -> R<Vec<u8>> {
        let mut w = W::default();
        w.raw(b"PKB1").u16(id).raw(self.own()?);
        if id != LAST_RESORT {
            self.prekeys.insert(id);
        }
        Ok(w.0)
    }

    fn encrypt(&mut self, sid: &str, pt: &[u8]) -> R<Vec<u8>> {
        let own = self.own()?.to_vec();
        let s = self.session(sid)?;
        s.sent += 1;
        let mut w = W::default();
        w.raw(b"PRM1").raw(&own).u32(s.sent).raw(&keystream_xor(&own, &s.peer, s.sent, pt));
        Ok(w.0)
    }

    fn decrypt(&mut self, sid: &str, msg: &[u8]) -> R<Vec<u8>> {
        let own = self.own()?.to_vec();
        let s = self.session(sid)?;
        let (sender, counter, ct) = read_message(msg)?;
        if sender != s.peer {
            return err(CryptoError::MalformedInput, format!("message for session {} from another identity {}", sid, hex(&sender)));
        }
        if !s.seen.insert(counter) {
            return err(CryptoError::DuplicateMessage, format!("message {} already seen on session {}", counter, sid));
        }
        Ok(keystream_xor(&sender, &own, counter, ct))
    }

    fn session_from_message(&mut self, sid: &str, msg: &[u8]) -> R<Vec<u8>> {
        let own = self.own()?.to_vec();
        let (sender, counter, ct) = read_message(msg)?;
        let pt = keystream_xor(&sender, &own, counter, ct);
        let mut s = Session::new(sender);
        s.seen.insert(counter);
        self.sessions.insert(sid.to_string(), s);
        Ok(pt)
    }

    fn cryptobox_migrate(&mut self, path: &str) -> R<()> {
        let dir = std::path::Path::new(path);
        if !dir.is_dir() {
            return err(CryptoError::MalformedInput, format!("not a directory: {}", path));
        }
        let file = dir.join("identity");
        if !file.exists() {
            return Ok(());
        }
        match std::fs::read(&file) {
            Ok(id) if id.len() == IDENTITY_LEN => {
                self.identity = id;
                Ok(())
            }
            Ok(id) => err(CryptoError::MalformedInput, format!("{} holds {} bytes, not {}", file.display(), id.len(), IDENTITY_LEN)),
            Err(e) => err(CryptoError::MalformedInput, format!("cannot read {}: {}", file.display(), e)),
        }
    }
}

// ---------------------------------------------------------------------------------------------
// Exports: every call but proteus_last_error_code sets the last error code.

fn run<T>(p: &mut Proteus, f: impl FnOnce(&mut Proteus) -> R<T>) -> R<T> {
    let r = f(p);
    p.last_error = match &r {
        Ok(_) => 0,
        Err(Error::Crypto(CryptoError::ProteusSessionNotFound, _)) => 102,
        Err(Error::Crypto(CryptoError::DuplicateMessage, _)) => 209,
        Err(_) => 3,
    };
    r
}

fn call(ptr: *const c_void, f: impl FnOnce(&mut Proteus) -> R<Value>) -> i64 {
    with_client(ptr, |st| run(&mut st.proteus, f))
}

/// A synchronous export writes the status itself.
fn sync<T: Default>(status: *mut RustCallStatus, r: R<T>) -> T {
    match r {
        Ok(v) => {
            status_ok(status);
            v
        }
        Err(e) => {
            status_err(status, e);
            T::default()
        }
    }
}

fn string(s: String) -> Value {
    Value::Buf(s.into_bytes())
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_init(ptr: *const c_void) -> i64 {
    call(ptr, |p| {
        if p.identity.is_empty() {
            p.identity = random_bytes(IDENTITY_LEN);
        }
        p.initialized = true;
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_cryptobox_migrate(ptr: *const c_void, path: RustBuffer) -> i64 {
    let path = arg_string(path);
    call(ptr, |p| p.cryptobox_migrate(&path?).map(|_| Value::Void))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_new_prekey(ptr: *const c_void, id: i16) -> i64 {
    call(ptr, |p| Ok(byte_array(&p.bundle(id as u16)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_new_prekey_auto(ptr: *const c_void) -> i64 {
    call(ptr, |p| {
        p.own()?;
        let id = match (0..LAST_RESORT).find(|id| !p.prekeys.contains(id)) {
            Some(x) => x,
            None => return err(CryptoError::MalformedInput, "no prekey id left"),
        };
        let mut w = W::default();
        w.u16(id).bytes(&p.bundle(id)?);
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_last_resort_prekey(ptr: *const c_void) -> i64 {
    call(ptr, |p| Ok(byte_array(&p.bundle(LAST_RESORT)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_last_resort_prekey_id(ptr: *const c_void, status: *mut RustCallStatus) -> i16 {
    sync(status, with_client_sync(ptr, |st| run(&mut st.proteus, |p| p.own().map(|_| LAST_RESORT as i16))))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_last_error_code(ptr: *const c_void, status: *mut RustCallStatus) -> i32 {
    sync(status, with_client_sync(ptr, |st| st.proteus.own().map(|_| st.proteus.last_error as i32)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint(ptr: *const c_void) -> i64 {
    call(ptr, |p| Ok(string(hex(p.own()?))))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint_local(ptr: *const c_void, sid: RustBuffer) -> i64 {
    let sid = arg_string(sid);
    call(ptr, |p| {
        p.session(&sid?)?;
        Ok(string(hex(p.own()?)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint_remote(ptr: *const c_void, sid: RustBuffer) -> i64 {
    let sid = arg_string(sid);
    call(ptr, |p| Ok(string(hex(&p.session(&sid?)?.peer))))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_fingerprint_prekeybundle(ptr: *const c_void, prekey: RustBuffer, status: *mut RustCallStatus) -> RustBuffer {
    let prekey = arg_bytes(prekey);
    let r = with_client_sync(ptr, |st| {
        run(&mut st.proteus, |p| {
            p.own()?;
            Ok(hex(&read_bundle(&prekey?)?.1).into_bytes())
        })
    });
    RustBuffer::from_vec(sync(status, r))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_from_prekey(ptr: *const c_void, sid: RustBuffer, prekey: RustBuffer) -> i64 {
    let (sid, prekey) = (arg_string(sid), arg_bytes(prekey));
    call(ptr, |p| {
        p.own()?;
        let (sid, (_, peer)) = (sid?, read_bundle(&prekey?)?);
        p.sessions.insert(sid, Session::new(peer));
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_from_message(ptr: *const c_void, sid: RustBuffer, envelope: RustBuffer) -> i64 {
    let (sid, envelope) = (arg_string(sid), arg_bytes(envelope));
    call(ptr, |p| Ok(byte_array(&p.session_from_message(&sid?, &envelope?)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_exists(ptr: *const c_void, sid: RustBuffer) -> i64 {
    let sid = arg_string(sid);
    call(ptr, |p| {
        p.own()?;
        Ok(Value::I8(p.sessions.contains_key(&sid?) as i8))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_save(ptr: *const c_void, sid: RustBuffer) -> i64 {
    let sid = arg_string(sid);
    call(ptr, |p| p.session(&sid?).map(|_| Value::Void))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_session_delete(ptr: *const c_void, sid: RustBuffer) -> i64 {
    let sid = arg_string(sid);
    call(ptr, |p| {
        let sid = sid?;
        p.session(&sid)?;
        p.sessions.remove(&sid);
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_encrypt(ptr: *const c_void, sid: RustBuffer, pt: RustBuffer) -> i64 {
    let (sid, pt) = (arg_string(sid), arg_bytes(pt));
    call(ptr, |p| Ok(byte_array(&p.encrypt(&sid?, &pt?)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_encrypt_batched(ptr: *const c_void, sessions: RustBuffer, pt: RustBuffer) -> i64 {
    let (sessions, pt) = (arg_with(sessions, |r| r.seq(|r| r.string())), arg_bytes(pt));
    call(ptr, |p| {
        let (mut sessions, pt) = (sessions?, pt?);
        let mut seen = HashSet::new();
        sessions.retain(|s| seen.insert(s.clone()));
        for sid in &sessions {
            p.session(sid)?;
        }
        let mut out = Vec::new();
        for sid in sessions {
            let m = p.encrypt(&sid, &pt)?;
            out.push((sid, m));
        }
        let mut w = W::default();
        w.seq(out, |w, (sid, m)| {
            w.string(&sid).bytes(&m);
        });
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_proteus_decrypt(ptr: *const c_void, sid: RustBuffer, ct: RustBuffer) -> i64 {
    let (sid, ct) = (arg_string(sid), arg_bytes(ct));
    call(ptr, |p| Ok(byte_array(&p.decrypt(&sid?, &ct?)?)))
}
