//! Part of the stand-in for `core_crypto_ffi`: end-to-end identity. The ACME enrollment (the
//! caller plays the ACME server: JSON documents come in, small JSON requests go out), the PKI
//! environment, and the identities of group members. Certificates are PEM blocks whose body is
//! plain `key=value` lines; nothing is signed or checked cryptographically.
use crate::*;
use std::collections::HashMap;
use std::sync::MutexGuard;

// ---------------------------------------------------------------------------------------------
// What a client keeps: the PKI environment, stashed enrollments, the saved refresh token.

#[derive(Default)]
pub struct E2ei {
    /// The trust anchor's PEM.
    pub anchor: Option<String>,
    pub intermediates: Vec<String>,
    /// Distribution point → revoked serials, in registration order.
    pub crls: Vec<(String, Vec<String>)>,
    pub stash: HashMap<Vec<u8>, Arc<Enrollment>>,
    /// Saved by `new_oidc_challenge_response`, carried by rotate enrollments.
    pub refresh_token: Option<String>,
}

impl E2ei {
    fn revoked(&self, serial: &str) -> bool {
        !serial.is_empty() && self.crls.iter().any(|(_, s)| s.iter().any(|x| x == serial))
    }

    /// The `crl` URLs of `certs` that no CRL was registered for yet; None when there are none.
    fn new_dps(&self, certs: &[Cert]) -> Option<Vec<String>> {
        let mut v: Vec<String> = Vec::new();
        for u in certs.iter().flat_map(|c| &c.crl) {
            if !self.crls.iter().any(|(dp, _)| dp == u) && !v.contains(u) {
                v.push(u.clone());
            }
        }
        (!v.is_empty()).then_some(v)
    }
}

// ---------------------------------------------------------------------------------------------
// Certificates: `-----BEGIN CERTIFICATE-----`, `key=value` lines (client, handle, name, domain,
// serial, crl), `-----END CERTIFICATE-----`. A chain is leaf first.

#[derive(Default)]
struct Cert {
    pem: String,
    client: String,
    handle: String,
    name: String,
    domain: String,
    serial: String,
    crl: Vec<String>,
}

const BEGIN: &str = "-----BEGIN CERTIFICATE-----";
const END: &str = "-----END CERTIFICATE-----";

fn chain(text: &str) -> R<Vec<Cert>> {
    let bad = || e2e_err(E2eError::InvalidCertificate, format!("not a certificate: {:?}", text.chars().take(60).collect::<String>()));
    let mut certs = Vec::new();
    let mut rest = text.trim();
    while !rest.is_empty() {
        let body = match rest.strip_prefix(BEGIN) { Some(x) => x, None => return bad() };
        let end = match body.find(END) { Some(x) => x, None => return bad() };
        let mut c = Cert { pem: rest[..BEGIN.len() + end + END.len()].to_string(), ..Default::default() };
        let mut known = false;
        for line in body[..end].lines().map(str::trim).filter(|l| !l.is_empty()) {
            let (k, v) = match line.split_once('=') { Some(x) => x, None => return bad() };
            let v = v.trim().to_string();
            match k.trim() {
                "client" => c.client = v,
                "handle" => c.handle = v,
                "name" => c.name = v,
                "domain" => c.domain = v,
                "serial" => c.serial = v,
                "crl" => c.crl.push(v),
                _ => continue,
            }
            known = true;
        }
        if !known {
            return bad();
        }
        rest = rest[c.pem.len()..].trim_start();
        certs.push(c);
    }
    if certs.is_empty() {
        return bad();
    }
    Ok(certs)
}

fn leaf(text: &str) -> R<Cert> {
    Ok(chain(text)?.swap_remove(0))
}

// ---------------------------------------------------------------------------------------------
// JSON: fields read by name (first occurrence anywhere in the document), requests written as
// small objects.

/// The string starting at `start` (a `"`), unescaped, and the index just after it.
fn string_at(doc: &str, start: usize) -> Option<(String, usize)> {
    let mut out = String::new();
    let mut chars = doc[start + 1..].char_indices();
    while let Some((k, c)) = chars.next() {
        match c {
            '"' => return Some((out, start + 2 + k)),
            '\\' => match chars.next()?.1 {
                'n' => out.push('\n'),
                't' => out.push('\t'),
                'r' => out.push('\r'),
                'b' => out.push('\u{8}'),
                'f' => out.push('\u{c}'),
                'u' => {
                    let h: String = (0..4).filter_map(|_| chars.next().map(|x| x.1)).collect();
                    out.push(u32::from_str_radix(&h, 16).ok().and_then(char::from_u32).unwrap_or('\u{fffd}'));
                }
                x => out.push(x),
            },
            c => out.push(c),
        }
    }
    None
}

/// The value starting at `start`: a string's content, or the raw text of anything else.
fn value_at(doc: &str, start: usize) -> Option<String> {
    let b = doc.as_bytes();
    if b.get(start) == Some(&b'"') {
        return string_at(doc, start).map(|x| x.0);
    }
    let (mut i, mut depth) = (start, 0);
    while i < b.len() {
        match b[i] {
            b'"' => {
                i = string_at(doc, i)?.1;
                continue;
            }
            b'{' | b'[' => depth += 1,
            b'}' | b']' | b',' if depth == 0 => break,
            b'}' | b']' => {
                depth -= 1;
                if depth == 0 {
                    i += 1;
                    break;
                }
            }
            _ => {}
        }
        i += 1;
    }
    Some(doc[start..i].trim().to_string())
}

/// The value of the first field called `name`.
fn field(doc: &str, name: &str) -> Option<String> {
    let b = doc.as_bytes();
    let ws = |mut j: usize| {
        while j < b.len() && b[j].is_ascii_whitespace() {
            j += 1;
        }
        j
    };
    let mut i = 0;
    while i < b.len() {
        if b[i] != b'"' {
            i += 1;
            continue;
        }
        let (key, next) = string_at(doc, i)?;
        let j = ws(next);
        if key == name && b.get(j) == Some(&b':') {
            return value_at(doc, ws(j + 1));
        }
        i = next;
    }
    None
}

/// The object or array in field `name`, or the whole document when there is none.
fn scope(doc: &str, name: &str) -> String {
    field(doc, name).filter(|v| v.starts_with('{') || v.starts_with('[')).unwrap_or_else(|| doc.to_string())
}

/// The strings of a JSON array.
fn strings(raw: &str) -> Vec<String> {
    let mut out = Vec::new();
    let mut i = 0;
    while let Some((s, next)) = raw[i..].find('"').and_then(|k| string_at(raw, i + k)) {
        out.push(s);
        i = next;
    }
    out
}

fn need(doc: &str, name: &str) -> R<String> {
    field(doc, name).map_or_else(|| e2e_err(E2eError::MalformedResponse, format!("no field `{}` in the response", name)), Ok)
}

fn need_status(doc: &str, want: &str) -> R<()> {
    let s = need(doc, "status")?;
    if s != want {
        return e2e_err(E2eError::MalformedResponse, format!("status is {:?}, expected {:?}", s, want));
    }
    Ok(())
}

fn js(s: &str) -> String {
    let mut o = String::from("\"");
    for c in s.chars() {
        match c {
            '"' => o.push_str("\\\""),
            '\\' => o.push_str("\\\\"),
            c if (c as u32) < 0x20 => o.push_str(&format!("\\u{:04x}", c as u32)),
            c => o.push(c),
        }
    }
    o.push('"');
    o
}

/// A request to `url`: a JSON object holding `url`, `nonce` and `more` (values already JSON).
fn request(url: &str, nonce: &str, more: &[(&str, String)]) -> Value {
    let mut s = format!("{{\"url\":{},\"nonce\":{}", js(url), js(nonce));
    for (k, v) in more {
        s.push_str(&format!(",{}:{}", js(k), v));
    }
    s.push('}');
    byte_array(s.as_bytes())
}

/// A JSON document passed as a ByteArray.
fn doc(buf: RustBuffer) -> R<String> {
    Ok(String::from_utf8_lossy(&arg_bytes(buf)?).into_owned())
}

fn opt_string(buf: RustBuffer) -> R<Option<String>> {
    arg_with(buf, |r| r.opt(|r| r.string()))
}

fn write_dps(w: &mut W, dps: Option<Vec<String>>) {
    w.opt(dps, |w, v| {
        w.seq(v, |w, s| {
            w.string(&s);
        });
    });
}

// ---------------------------------------------------------------------------------------------
// The enrollment object (E2eiEnrollment): reference counted, handed out as a raw Arc pointer.

pub struct Enrollment(Mutex<Enr>);

#[derive(Default)]
struct Enr {
    client_id: String,
    display_name: String,
    handle: String,
    team: Option<String>,
    expiry: u32,
    cs: u16,
    /// The account key; key authorizations carry its thumbprint.
    key: Vec<u8>,
    /// Bit i: step STEPS[i] was done.
    done: u32,
    new_account: String,
    new_order: String,
    /// The DPoP challenge's url and target.
    dpop: Option<(String, String)>,
    /// The OIDC challenge's url.
    oidc: Option<String>,
    finalize: String,
    certificate: String,
    refresh_token: Option<String>,
}

/// The steps in order; each needs the one before it.
const STEPS: [&str; 17] = [
    "directory_response",
    "new_account_request",
    "new_account_response",
    "new_order_request",
    "new_order_response",
    "new_authz_request",
    "new_authz_response",
    "create_dpop_token",
    "new_dpop_challenge_request",
    "new_dpop_challenge_response",
    "new_oidc_challenge_request",
    "new_oidc_challenge_response",
    "check_order_request",
    "check_order_response",
    "finalize_request",
    "finalize_response",
    "certificate_request",
];

impl Enrollment {
    fn lock(&self) -> MutexGuard<'_, Enr> {
        self.0.lock().unwrap_or_else(|p| p.into_inner())
    }
}

impl Enr {
    fn step(&mut self, name: &str, f: impl FnOnce(&mut Enr) -> R<Value>) -> R<Value> {
        let i = STEPS.iter().position(|s| *s == name).unwrap_or(0);
        if i > 0 && self.done & (1 << (i - 1)) == 0 {
            return e2e_err(E2eError::InvalidState, format!("{} needs {} first", name, STEPS[i - 1]));
        }
        let v = f(self)?;
        self.done |= 1 << i;
        Ok(v)
    }
}

fn new_enrollment(client_id: String, display_name: String, handle: String, team: Option<String>, expiry: i32, cs: i16, refresh_token: Option<String>) -> Value {
    let e = Enr { client_id, display_name, handle, team, expiry: expiry as u32, cs: cs as u16, key: random_bytes(32), refresh_token, ..Default::default() };
    Value::Ptr(Arc::into_raw(Arc::new(Enrollment(Mutex::new(e)))) as *const c_void)
}

/// Runs step `name` of the enrollment behind `ptr`, taking over the reference the caller cloned.
fn step(ptr: *const c_void, name: &str, f: impl FnOnce(&mut Enr) -> R<Value>) -> i64 {
    let e: Arc<Enrollment> = take_arc(ptr);
    let r = e.lock().step(name, f);
    future(r)
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_clone_e2eienrollment(ptr: *const c_void, status: *mut RustCallStatus) -> *const c_void {
    status_ok(status);
    unsafe { Arc::increment_strong_count(ptr as *const Enrollment) };
    ptr
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_free_e2eienrollment(ptr: *const c_void, status: *mut RustCallStatus) {
    status_ok(status);
    drop(unsafe { Arc::from_raw(ptr as *const Enrollment) });
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_directory_response(ptr: *const c_void, directory: RustBuffer) -> i64 {
    let d = doc(directory);
    step(ptr, "directory_response", |e| {
        let d = d?;
        let (nonce, account, order, revoke) = (need(&d, "newNonce")?, need(&d, "newAccount")?, need(&d, "newOrder")?, need(&d, "revokeCert")?);
        let mut w = W::default();
        w.string(&nonce).string(&account).string(&order).string(&revoke);
        e.new_account = account;
        e.new_order = order;
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_account_request(ptr: *const c_void, nonce: RustBuffer) -> i64 {
    let nonce = arg_string(nonce);
    step(ptr, "new_account_request", |e| Ok(request(&e.new_account, &nonce?, &[])))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_account_response(ptr: *const c_void, account: RustBuffer) -> i64 {
    let d = doc(account);
    step(ptr, "new_account_response", |_| need_status(&d?, "valid").map(|_| Value::Void))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_order_request(ptr: *const c_void, nonce: RustBuffer) -> i64 {
    let nonce = arg_string(nonce);
    step(ptr, "new_order_request", |e| {
        let mut more = vec![("client", js(&e.client_id)), ("handle", js(&e.handle)), ("name", js(&e.display_name)), ("expiry", e.expiry.to_string())];
        if let Some(t) = &e.team {
            more.push(("team", js(t)));
        }
        Ok(request(&e.new_order, &nonce?, &more))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_order_response(ptr: *const c_void, order: RustBuffer) -> i64 {
    let d = doc(order);
    step(ptr, "new_order_response", |_| {
        let d = d?;
        let authz = strings(&need(&d, "authorizations")?);
        let mut w = W::default();
        w.bytes(d.as_bytes()).seq(authz, |w, a| {
            w.string(&a);
        });
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_authz_request(ptr: *const c_void, url: RustBuffer, nonce: RustBuffer) -> i64 {
    let (url, nonce) = (arg_string(url), arg_string(nonce));
    step(ptr, "new_authz_request", |_| Ok(request(&url?, &nonce?, &[])))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_authz_response(ptr: *const c_void, authz: RustBuffer) -> i64 {
    let d = doc(authz);
    step(ptr, "new_authz_response", |e| {
        let d = d?;
        let (id, ch) = (scope(&d, "identifier"), scope(&d, "challenges"));
        let (value, kind, url, target) = (need(&id, "value")?, need(&ch, "type")?, need(&ch, "url")?, need(&ch, "target")?);
        if kind.ends_with("dpop-01") {
            e.dpop = Some((url.clone(), target.clone()));
        } else if kind.ends_with("oidc-01") {
            e.oidc = Some(url.clone());
        } else {
            return e2e_err(E2eError::MalformedResponse, format!("unknown challenge type {:?}", kind));
        }
        let thumbprint = hex(&digest(&[&e.key], 32));
        let mut w = W::default();
        w.string(&value).opt(field(&ch, "token"), |w, t| {
            w.string(&format!("{}.{}", t, thumbprint));
        });
        w.bytes(d.as_bytes()).string(&url).string(&target);
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_create_dpop_token(ptr: *const c_void, expiry: i32, nonce: RustBuffer) -> i64 {
    let nonce = arg_string(nonce);
    step(ptr, "create_dpop_token", |e| {
        let (_, target) = match &e.dpop { Some(x) => x, None => return e2e_err(E2eError::InvalidState, "no dpop-01 challenge yet") };
        let claims = format!(
            "{{\"nonce\":{},\"client\":{},\"handle\":{},\"expiry\":{},\"target\":{}}}",
            js(&nonce?),
            js(&e.client_id),
            js(&e.handle),
            expiry as u32,
            js(target)
        );
        Ok(Value::Buf(format!("dpop.{}", hex(claims.as_bytes())).into_bytes()))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_dpop_challenge_request(ptr: *const c_void, access_token: RustBuffer, nonce: RustBuffer) -> i64 {
    let (token, nonce) = (arg_string(access_token), arg_string(nonce));
    step(ptr, "new_dpop_challenge_request", |e| {
        let url = e.dpop.as_ref().map(|d| d.0.clone()).unwrap_or_default();
        Ok(request(&url, &nonce?, &[("access_token", js(&token?))]))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_dpop_challenge_response(ptr: *const c_void, challenge: RustBuffer) -> i64 {
    let d = doc(challenge);
    step(ptr, "new_dpop_challenge_response", |_| need_status(&d?, "valid").map(|_| Value::Void))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_oidc_challenge_request(ptr: *const c_void, id_token: RustBuffer, refresh_token: RustBuffer, nonce: RustBuffer) -> i64 {
    let (id_token, refresh, nonce) = (arg_string(id_token), arg_string(refresh_token), arg_string(nonce));
    step(ptr, "new_oidc_challenge_request", |e| {
        let url = match &e.oidc { Some(x) => x, None => return e2e_err(E2eError::InvalidState, "no oidc-01 challenge yet") };
        let r = request(url, &nonce?, &[("id_token", js(&id_token?))]);
        e.refresh_token = Some(refresh?);
        Ok(r)
    })
}

/// Also saves the refresh token in the client `cc` (a pointer clone the callee owns).
#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_new_oidc_challenge_response(ptr: *const c_void, cc: *const c_void, challenge: RustBuffer) -> i64 {
    let e: Arc<Enrollment> = take_arc(ptr);
    let d = doc(challenge);
    future(with_client_sync(cc, |st| {
        e.lock().step("new_oidc_challenge_response", |e| {
            need_status(&d?, "valid")?;
            st.e2ei.refresh_token = e.refresh_token.clone();
            Ok(Value::Void)
        })
    }))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_check_order_request(ptr: *const c_void, order_url: RustBuffer, nonce: RustBuffer) -> i64 {
    let (url, nonce) = (arg_string(order_url), arg_string(nonce));
    step(ptr, "check_order_request", |_| Ok(request(&url?, &nonce?, &[])))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_check_order_response(ptr: *const c_void, order: RustBuffer) -> i64 {
    let d = doc(order);
    step(ptr, "check_order_response", |e| {
        let d = d?;
        need_status(&d, "ready")?;
        e.finalize = need(&d, "finalize")?;
        Ok(Value::Buf(e.finalize.clone().into_bytes()))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_finalize_request(ptr: *const c_void, nonce: RustBuffer) -> i64 {
    let nonce = arg_string(nonce);
    step(ptr, "finalize_request", |e| {
        Ok(request(&e.finalize, &nonce?, &[("client", js(&e.client_id)), ("handle", js(&e.handle)), ("name", js(&e.display_name))]))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_finalize_response(ptr: *const c_void, finalize: RustBuffer) -> i64 {
    let d = doc(finalize);
    step(ptr, "finalize_response", |e| {
        let d = d?;
        need_status(&d, "valid")?;
        e.certificate = need(&d, "certificate")?;
        Ok(Value::Buf(e.certificate.clone().into_bytes()))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_certificate_request(ptr: *const c_void, nonce: RustBuffer) -> i64 {
    let nonce = arg_string(nonce);
    step(ptr, "certificate_request", |e| Ok(request(&e.certificate, &nonce?, &[])))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_e2eienrollment_get_refresh_token(ptr: *const c_void) -> i64 {
    let e: Arc<Enrollment> = take_arc(ptr);
    let r = e.lock().refresh_token.clone();
    future(r.map_or_else(|| e2e_err(E2eError::InvalidState, "no refresh token"), |t| Ok(Value::Buf(t.into_bytes()))))
}

// ---------------------------------------------------------------------------------------------
// The client's identity methods.

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_new_enrollment(ptr: *const c_void, client_id: RustBuffer, display_name: RustBuffer, handle: RustBuffer, team: RustBuffer, expiry: i32, cs: i16) -> i64 {
    let (id, name, handle, team) = (arg_string(client_id), arg_string(display_name), arg_string(handle), opt_string(team));
    with_client(ptr, move |_| Ok(new_enrollment(id?, name?, handle?, team?, expiry, cs, None)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_new_activation_enrollment(ptr: *const c_void, display_name: RustBuffer, handle: RustBuffer, team: RustBuffer, expiry: i32, cs: i16) -> i64 {
    let (name, handle, team) = (arg_string(display_name), arg_string(handle), opt_string(team));
    with_client(ptr, move |st| {
        let id = String::from_utf8_lossy(&mls::client_id(st)?).into_owned();
        Ok(new_enrollment(id, name?, handle?, team?, expiry, cs, None))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_new_rotate_enrollment(ptr: *const c_void, display_name: RustBuffer, handle: RustBuffer, team: RustBuffer, expiry: i32, cs: i16) -> i64 {
    let (name, handle, team) = (opt_string(display_name), opt_string(handle), opt_string(team));
    with_client(ptr, move |st| {
        let (name, handle, team) = (name?, handle?, team?);
        let cert = match mls::credential(st, cs as u16) {
            Some((X509, pem)) => leaf(&String::from_utf8_lossy(&pem))?,
            _ => return e2e_err(E2eError::InvalidState, format!("no X509 credential for ciphersuite {}", cs as u16)),
        };
        let id = String::from_utf8_lossy(&mls::client_id(st)?).into_owned();
        Ok(new_enrollment(id, name.unwrap_or(cert.name), handle.unwrap_or(cert.handle), team, expiry, cs, st.e2ei.refresh_token.clone()))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_enrollment_stash(ptr: *const c_void, enrollment: *const c_void) -> i64 {
    let e: Arc<Enrollment> = take_arc(enrollment);
    with_client(ptr, move |st| {
        let handle = random_bytes(16);
        st.e2ei.stash.insert(handle.clone(), e);
        Ok(byte_array(&handle))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_enrollment_stash_pop(ptr: *const c_void, handle: RustBuffer) -> i64 {
    let handle = arg_bytes(handle);
    with_client(ptr, move |st| {
        let handle = handle?;
        match st.e2ei.stash.remove(&handle) {
            Some(e) => Ok(Value::Ptr(Arc::into_raw(e) as *const c_void)),
            None => e2e_err(E2eError::InvalidState, format!("no stashed enrollment {}", hex(&handle))),
        }
    })
}

/// The chain's leaf, which must name the enrollment's client id, with that id and the
/// enrollment's ciphersuite.
fn enrolled_leaf(e: &Enrollment, text: &str) -> R<(String, u16, Cert)> {
    let e = e.lock();
    let leaf = leaf(text)?;
    if leaf.client != e.client_id {
        return e2e_err(E2eError::InvalidCertificate, format!("the leaf names {:?}, not the enrolled client {:?}", leaf.client, e.client_id));
    }
    Ok((e.client_id.clone(), e.cs, leaf))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_mls_init_only(ptr: *const c_void, enrollment: *const c_void, chain: RustBuffer, nb: RustBuffer) -> i64 {
    let e: Arc<Enrollment> = take_arc(enrollment);
    let (text, nb) = (arg_string(chain), arg_nb(nb));
    with_client(ptr, move |st| {
        let (id, cs, leaf) = enrolled_leaf(&e, &text?)?;
        mls::init(st, id.into_bytes(), &[cs], nb?.unwrap_or(100), X509, leaf.pem.clone().into_bytes())?;
        let mut w = W::default();
        write_dps(&mut w, st.e2ei.new_dps(&[leaf]));
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_rotate_all(ptr: *const c_void, enrollment: *const c_void, chain: RustBuffer, n: i32) -> i64 {
    let e: Arc<Enrollment> = take_arc(enrollment);
    let text = arg_string(chain);
    with_client(ptr, move |st| {
        let (_, cs, leaf) = enrolled_leaf(&e, &text?)?;
        let (commits, kps, refs) = mls::rotate(st, cs, leaf.pem.clone().into_bytes(), n as u32)?;
        let mut w = W::default();
        w.i32(commits.len() as i32);
        for (id, bundle) in commits {
            w.string(&hex(&id)).raw(&bundle);
        }
        write_ids(&mut w, &kps);
        write_ids(&mut w, &refs);
        write_dps(&mut w, st.e2ei.new_dps(&[leaf]));
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_register_acme_ca(ptr: *const c_void, pem: RustBuffer) -> i64 {
    let pem = arg_string(pem);
    with_client(ptr, move |st| {
        if st.e2ei.anchor.is_some() {
            return e2e_err(E2eError::InvalidState, "a trust anchor is already registered");
        }
        st.e2ei.anchor = Some(leaf(&pem?)?.pem);
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_register_intermediate_ca(ptr: *const c_void, pem: RustBuffer) -> i64 {
    let pem = arg_string(pem);
    with_client(ptr, move |st| {
        if st.e2ei.anchor.is_none() {
            return e2e_err(E2eError::PkiEnvironmentUnset, "no trust anchor registered");
        }
        let certs = chain(&pem?)?;
        let mut w = W::default();
        write_dps(&mut w, st.e2ei.new_dps(&certs));
        for c in certs {
            if !st.e2ei.intermediates.contains(&c.pem) {
                st.e2ei.intermediates.push(c.pem);
            }
        }
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_register_crl(ptr: *const c_void, dp: RustBuffer, der: RustBuffer) -> i64 {
    let (dp, der) = (arg_string(dp), arg_bytes(der));
    with_client(ptr, move |st| {
        let dp = dp?;
        let serials: Vec<String> = String::from_utf8_lossy(&der?).lines().map(str::trim).filter(|l| !l.is_empty()).map(String::from).collect();
        let dirty = match st.e2ei.crls.iter_mut().find(|(d, _)| *d == dp) {
            Some(crl) => {
                crl.1 = serials;
                true
            }
            None => {
                st.e2ei.crls.push((dp, serials));
                false
            }
        };
        let mut w = W::default();
        w.bool(dirty).u8(0);
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_is_pki_env_setup(ptr: *const c_void) -> i64 {
    with_client(ptr, |st| Ok(Value::I8(st.e2ei.anchor.is_some() as i8)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_dump_pki_env(ptr: *const c_void) -> i64 {
    with_client(ptr, |st| {
        let e = &st.e2ei;
        let mut w = W::default();
        w.opt(e.anchor.as_ref(), |w, a| {
            w.string(a).seq(&e.intermediates, |w, s| {
                w.string(s);
            });
            w.seq(&e.crls, |w, (dp, _)| {
                w.string(dp);
            });
        });
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_is_enabled(ptr: *const c_void, cs: i16) -> i64 {
    with_client(ptr, move |st| {
        mls::client_id(st)?;
        Ok(Value::I8(matches!(mls::credential(st, cs as u16), Some((X509, _))) as i8))
    })
}

/// E2eiConversationState: 1 VERIFIED (all X509, none revoked), 2 NOT_VERIFIED, 3 NOT_ENABLED (no
/// X509 member).
fn conversation_state(st: &State, members: &[Member]) -> Value {
    let x509: Vec<&Member> = members.iter().filter(|m| !m.credential.is_empty()).collect();
    let verified = x509.len() == members.len() && x509.iter().all(|m| leaf(&String::from_utf8_lossy(&m.credential)).map_or(false, |c| !st.e2ei.revoked(&c.serial)));
    let mut w = W::default();
    w.i32(if x509.is_empty() { 3 } else if verified { 1 } else { 2 });
    Value::Buf(w.0)
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_e2ei_conversation_state(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, move |st| Ok(conversation_state(st, &mls::members(st, &id?)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_get_credential_in_use(ptr: *const c_void, group_info: RustBuffer, credential_type: RustBuffer) -> i64 {
    let (gi, ctype) = (arg_bytes(group_info), arg_with(credential_type, |r| r.i32()));
    with_client(ptr, move |st| {
        ctype?;
        Ok(conversation_state(st, &mls::group_info_members(&gi?)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_get_device_identities(ptr: *const c_void, conversation_id: RustBuffer, device_ids: RustBuffer) -> i64 {
    let (id, ids) = (arg_bytes(conversation_id), arg_ids(device_ids));
    with_client(ptr, move |st| {
        let members = mls::members(st, &id?)?;
        let found: Vec<&Member> = ids?.iter().filter_map(|id| members.iter().find(|m| m.client_id == *id)).collect();
        let mut w = W::default();
        w.seq(found, |w, m| write_identity(w, st, m));
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_get_user_identities(ptr: *const c_void, conversation_id: RustBuffer, user_ids: RustBuffer) -> i64 {
    let (id, users) = (arg_bytes(conversation_id), arg_with(user_ids, |r| r.seq(|r| r.string())));
    with_client(ptr, move |st| {
        let members = mls::members(st, &id?)?;
        let mut map = Vec::new();
        for user in users? {
            let prefix = format!("{}:", user);
            let of_user: Vec<&Member> = members.iter().filter(|m| String::from_utf8_lossy(&m.client_id).starts_with(&prefix)).collect();
            if !of_user.is_empty() {
                map.push((user, of_user));
            }
        }
        let mut w = W::default();
        w.seq(map, |w, (user, of_user)| {
            w.string(&user).seq(of_user, |w, m| write_identity(w, st, m));
        });
        Ok(Value::Buf(w.0))
    })
}

/// Writes the WireIdentity of a member as FfiConverterTypeWireIdentity reads it: client id as
/// text, handle, display name, domain, certificate, DeviceStatus (1 VALID, 3 REVOKED),
/// thumbprint. A BASIC member (or a credential that is no certificate) has empty strings and
/// VALID.
pub fn write_identity(w: &mut W, st: &State, m: &Member) {
    let pem = String::from_utf8_lossy(&m.credential);
    w.string(&String::from_utf8_lossy(&m.client_id));
    match leaf(&pem) {
        Ok(c) => {
            let status = if st.e2ei.revoked(&c.serial) { 3 } else { 1 };
            w.string(&c.handle).string(&c.name).string(&c.domain).string(&pem).i32(status).string(&hex(&digest(&[&m.credential], 32)));
        }
        _ => {
            w.string("").string("").string("").string("").i32(1).string("");
        }
    }
}
