//! Part of the stand-in for `core_crypto_ffi`: MLS. No real cryptography: key packages, commits,
//! welcomes, group infos, messages and proposals are plain byte layouts.
//! Inside payloads a member list is an Int count, then each member (bytes client id, bytes
//! credential), and a list of removed ids is an Int count, then each id as bytes. A commit whose
//! added members name a client already in the group replaces that member's credential (that is
//! how updates and rotations carry a credential).
use crate::*;
use std::collections::{HashMap, HashSet};

#[derive(Default)]
pub struct Mls {
    id: Option<Vec<u8>>,
    /// Credential type and credential per ciphersuite.
    creds: HashMap<u16, (i32, Vec<u8>)>,
    /// Unused key packages: ciphersuite, credential type, the KPK1 payload.
    kps: Vec<(u16, i32, Vec<u8>)>,
    /// Ids from `mls_generate_keypairs`, waiting for `mls_init_with_client_id`.
    tmp_ids: Vec<Vec<u8>>,
    convs: HashMap<Vec<u8>, Conv>,
    /// Conversations joined by an external commit, waiting for merge.
    joins: HashMap<Vec<u8>, Conv>,
}

#[derive(Default)]
struct Conv {
    cs: u16,
    epoch: u64,
    members: Vec<Member>,
    external_senders: Vec<Vec<u8>>,
    parent: Option<Vec<u8>>,
    pending_commit: Option<Commit>,
    proposals: Vec<Proposal>,
    /// Payloads for a later epoch: (epoch, payload).
    kept: Vec<(u64, Vec<u8>)>,
    generation: u32,
    /// Application messages seen: (epoch, sender, generation).
    seen: HashSet<(u64, Vec<u8>, u32)>,
}

impl Conv {
    fn new(cs: u16, epoch: u64, members: Vec<Member>) -> Conv {
        Conv { cs, epoch, members, ..Default::default() }
    }
    fn member(&self, id: &[u8]) -> Option<&Member> {
        self.members.iter().find(|m| m.client_id == id)
    }
    fn ids(&self) -> Vec<Vec<u8>> {
        self.members.iter().map(|m| m.client_id.clone()).collect()
    }
    /// Applies a commit: next epoch, its members, no pending commit or proposals.
    fn apply(&mut self, c: &Commit) {
        self.members = applied(&self.members, c);
        self.epoch += 1;
        self.pending_commit = None;
        self.proposals.clear();
    }
}

/// The members after a commit: the removed ones leave, then each added one replaces the
/// credential of the member with its id or joins at the end.
fn applied(members: &[Member], c: &Commit) -> Vec<Member> {
    let mut out: Vec<Member> = members.iter().filter(|m| !c.removed.contains(&m.client_id)).cloned().collect();
    for a in &c.added {
        match out.iter_mut().find(|m| m.client_id == a.client_id) {
            Some(m) => m.credential = a.credential.clone(),
            None => out.push(a.clone()),
        }
    }
    out
}

/// `"COM1" | bytes conv id | u64 epoch | bytes sender | members added | ids removed | u8 external`
struct Commit {
    conv: Vec<u8>,
    epoch: u64,
    sender: Vec<u8>,
    added: Vec<Member>,
    removed: Vec<Vec<u8>>,
    external: bool,
}

impl Commit {
    fn write(&self) -> Vec<u8> {
        let mut w = W::default();
        w.raw(b"COM1").bytes(&self.conv).u64(self.epoch).bytes(&self.sender);
        w.seq(&self.added, |w, m| m.write(w));
        write_ids(&mut w, &self.removed);
        w.bool(self.external);
        w.0
    }
}

struct Proposal {
    proposal_ref: Vec<u8>,
    /// 1 add, 2 remove, 3 update.
    kind: u8,
    /// A key package (add, update) or a client id (remove).
    data: Vec<u8>,
}

struct KeyPackage {
    cs: u16,
    member: Member,
}

/// Reads all of `b` with `f`; anything wrong is MalformedInput naming `what`.
fn parse<T>(what: &str, b: &[u8], f: impl FnOnce(&mut Reader) -> R<T>) -> R<T> {
    let mut r = Reader::new(b);
    match f(&mut r) {
        Ok(v) if r.done() => Ok(v),
        _ => err(CryptoError::MalformedInput, format!("malformed {}", what)),
    }
}

fn tag(r: &mut Reader, t: &[u8]) -> R<()> {
    if r.take(4)? != t {
        return err(CryptoError::MalformedInput, "wrong tag");
    }
    Ok(())
}

/// `"KPK1" | u16 ciphersuite | Int credential type | bytes client id | bytes credential | 16-byte ref`
fn key_package(cs: u16, ctype: i32, m: &Member) -> Vec<u8> {
    let mut w = W::default();
    w.raw(b"KPK1").u16(cs).i32(ctype);
    m.write(&mut w);
    w.raw(&random_bytes(16));
    w.0
}

fn read_key_package(b: &[u8]) -> R<KeyPackage> {
    parse("key package", b, |r| {
        tag(r, b"KPK1")?;
        let cs = r.u16()?;
        let ctype = r.i32()?;
        let member = Member::read(r)?;
        r.take(16)?;
        if ctype != ctype_of(&member) {
            return err(CryptoError::MalformedInput, "credential type");
        }
        Ok(KeyPackage { cs, member })
    })
}

/// A key package of the conversation's ciphersuite.
fn read_key_package_for(b: &[u8], c: &Conv, conv: &[u8]) -> R<KeyPackage> {
    let kp = read_key_package(b)?;
    if kp.cs != c.cs {
        return err(CryptoError::MalformedInput, format!("key package of ciphersuite {} for conversation {} of ciphersuite {}", kp.cs, hex(conv), c.cs));
    }
    Ok(kp)
}

fn kp_ref(kp: &[u8]) -> &[u8] {
    &kp[kp.len().saturating_sub(16)..]
}

fn ctype_of(m: &Member) -> i32 {
    if m.credential.is_empty() {
        BASIC
    } else {
        X509
    }
}

/// Welcome (`"WEL1"`) or group info (`"GRI1"`): tag | bytes conv id | u64 epoch | u16 cs | members.
fn snapshot(t: &[u8], conv: &[u8], epoch: u64, cs: u16, members: &[Member]) -> Vec<u8> {
    let mut w = W::default();
    w.raw(t).bytes(conv).u64(epoch).u16(cs).seq(members, |w, m| m.write(w));
    w.0
}

fn read_snapshot(t: &[u8], what: &str, b: &[u8]) -> R<(Vec<u8>, u64, u16, Vec<Member>)> {
    parse(what, b, |r| {
        tag(r, t)?;
        Ok((r.bytes()?, r.u64()?, r.u16()?, r.seq(|r| Member::read(r))?))
    })
}

/// GroupInfoBundle(PLAINTEXT, FULL, payload).
fn group_info_bundle(w: &mut W, gi: &[u8]) {
    w.i32(1).i32(1).bytes(gi);
}

/// Stages the commit (see `stage`) and gives its CommitBundle.
fn commit_bundle(me: &[u8], conv: &[u8], c: &mut Conv, added: Vec<Member>, removed: Vec<Vec<u8>>) -> Vec<u8> {
    let (welcome, commit, gi) = stage(me, conv, c, added, removed);
    let mut w = W::default();
    w.opt(welcome, |w, x| {
        w.bytes(&x);
    })
    .bytes(&commit);
    group_info_bundle(&mut w, &gi);
    w.0
}

/// Builds the commit of `added` and `removed` at the conversation's epoch and keeps it as the
/// pending commit. Gives the welcome (when it adds new members), the commit and the group info
/// for the next epoch.
fn stage(me: &[u8], conv: &[u8], c: &mut Conv, added: Vec<Member>, removed: Vec<Vec<u8>>) -> (Option<Vec<u8>>, Vec<u8>, Vec<u8>) {
    let cm = Commit { conv: conv.to_vec(), epoch: c.epoch, sender: me.to_vec(), added, removed, external: false };
    let next = applied(&c.members, &cm);
    let fresh = cm.added.iter().any(|a| c.member(&a.client_id).is_none() || cm.removed.contains(&a.client_id));
    let welcome = if fresh { Some(snapshot(b"WEL1", conv, c.epoch + 1, c.cs, &next)) } else { None };
    let gi = snapshot(b"GRI1", conv, c.epoch + 1, c.cs, &next);
    let commit = cm.write();
    c.pending_commit = Some(cm);
    (welcome, commit, gi)
}

/// This client (`me`) as a member of conversation `c`; ClientNotFound when it is not one.
fn own_in(c: &Conv, me: &[u8], conv: &[u8]) -> R<Member> {
    match c.member(me) {
        Some(m) => Ok(m.clone()),
        None => err(CryptoError::ClientNotFound, format!("this client is not a member of conversation {}", hex(conv))),
    }
}

fn not_found<T>(conv: &[u8]) -> R<T> {
    err(CryptoError::ConversationNotFound, format!("conversation {} not found", hex(conv)))
}

fn conv<'a>(st: &'a mut State, id: &[u8]) -> R<&'a mut Conv> {
    client_id(st)?;
    match st.mls.convs.get_mut(id) {
        Some(c) => Ok(c),
        None => not_found(id),
    }
}

/// This client as a member with a credential of `ctype` for `cs` (BASIC always exists).
fn own_member(st: &State, cs: u16, ctype: i32) -> R<Member> {
    let client_id = client_id(st)?;
    if ctype != X509 {
        return Ok(Member { client_id, credential: Vec::new() });
    }
    match st.mls.creds.get(&cs) {
        Some((X509, c)) => Ok(Member { client_id, credential: c.clone() }),
        _ => err(CryptoError::MalformedInput, format!("no X509 credential for ciphersuite {}", cs)),
    }
}

/// Makes a key package and keeps it as unused.
fn new_key_package(st: &mut State, cs: u16, ctype: i32, m: &Member) -> Vec<u8> {
    let kp = key_package(cs, ctype, m);
    st.mls.kps.push((cs, ctype, kp.clone()));
    kp
}

fn arg_ctype(buf: RustBuffer) -> R<i32> {
    match arg_with(buf, |r| r.i32())? {
        t @ (BASIC | X509) => Ok(t),
        t => err(CryptoError::MalformedInput, format!("credential type {}", t)),
    }
}

fn arg_custom(buf: RustBuffer) -> R<()> {
    arg_with(buf, read_custom)
}

/// CustomConfiguration (read and not used: the stand-in keeps no timers and applies no MlsWirePolicy).
fn read_custom(r: &mut Reader) -> R<()> {
    r.opt(|r| {
        r.u64()?;
        r.u32()
    })?;
    r.opt(|r| r.i32())?;
    Ok(())
}

// ---------------------------------------------------------------------------------------------
// What other modules call.

/// This client's MLS id; MlsNotInitialized before MLS is initialised.
pub fn client_id(st: &State) -> R<Vec<u8>> {
    match &st.mls.id {
        Some(id) => Ok(id.clone()),
        None => err(CryptoError::MlsNotInitialized, "MLS is not initialised"),
    }
}

/// Initialises MLS with `client_id`: for each ciphersuite the credential (`ctype` BASIC with an
/// empty credential, or X509 with the leaf PEM) and `nb` key packages of that type.
pub fn init(st: &mut State, client_id: Vec<u8>, ciphersuites: &[u16], nb: u32, ctype: i32, credential: Vec<u8>) -> R<()> {
    if client_id.is_empty() {
        return err(CryptoError::MalformedInput, "empty client id");
    }
    st.mls.id = Some(client_id.clone());
    st.mls.tmp_ids.clear();
    let m = Member { client_id, credential };
    for &cs in ciphersuites {
        st.mls.creds.insert(cs, (ctype, m.credential.clone()));
        for _ in 0..nb {
            new_key_package(st, cs, ctype, &m);
        }
    }
    Ok(())
}

/// This client's credential type and credential for `cs`, None when MLS has none for it.
pub fn credential(st: &State, cs: u16) -> Option<(i32, Vec<u8>)> {
    st.mls.id.as_ref()?;
    st.mls.creds.get(&cs).cloned()
}

/// The members of a conversation; ConversationNotFound for an unknown id.
pub fn members(st: &State, conv: &[u8]) -> R<Vec<Member>> {
    client_id(st)?;
    match st.mls.convs.get(conv) {
        Some(c) => Ok(c.members.clone()),
        None => not_found(conv),
    }
}

/// The members named by a GRI1 group info payload; MalformedInput when it is not one.
pub fn group_info_members(payload: &[u8]) -> R<Vec<Member>> {
    Ok(read_snapshot(b"GRI1", "group info", payload)?.3)
}

/// Makes the credential for `cs` X509 (`credential` is the leaf PEM), gives every conversation a
/// pending commit carrying it, makes `n` X509 key packages and forgets the unused BASIC ones of
/// `cs`. Returns (conversation id, CommitBundle as the Kotlin converter reads it) for each
/// conversation, the new key packages, and the refs of the forgotten ones.
pub fn rotate(st: &mut State, cs: u16, credential: Vec<u8>, n: u32) -> R<(Vec<(Vec<u8>, Vec<u8>)>, Vec<Vec<u8>>, Vec<Vec<u8>>)> {
    let me = Member { client_id: client_id(st)?, credential };
    st.mls.creds.insert(cs, (X509, me.credential.clone()));
    let mut commits = Vec::new();
    for (id, c) in st.mls.convs.iter_mut() {
        commits.push((id.clone(), commit_bundle(&me.client_id, id, c, vec![me.clone()], Vec::new())));
    }
    let gone: Vec<Vec<u8>> = st.mls.kps.iter().filter(|k| k.0 == cs && k.1 == BASIC).map(|k| kp_ref(&k.2).to_vec()).collect();
    st.mls.kps.retain(|k| !(k.0 == cs && k.1 == BASIC));
    let new = (0..n).map(|_| new_key_package(st, cs, X509, &me)).collect();
    Ok((commits, new, gone))
}

// ---------------------------------------------------------------------------------------------
// Decrypting.

struct Decrypted {
    message: Option<Vec<u8>>,
    active: bool,
    delay: Option<u64>,
    sender: Member,
    changed: bool,
    buffered: Option<Vec<Decrypted>>,
}

/// DecryptedMessage (`top`) or BufferedDecryptedMessage as the Kotlin converters read them.
fn write_decrypted(w: &mut W, st: &State, d: &Decrypted, top: bool) {
    w.opt(d.message.as_ref(), |w, m| {
        w.bytes(m);
    });
    w.i32(0).bool(d.active).opt(d.delay, |w, x| {
        w.u64(x);
    });
    w.u8(1).bytes(&d.sender.client_id).bool(d.changed);
    crate::e2ei::write_identity(w, st, &d.sender);
    if top {
        w.opt(d.buffered.as_ref(), |w, b| {
            w.seq(b, |w, x| write_decrypted(w, st, x, false));
        });
    }
    w.u8(0);
}

/// Optional<Sequence<BufferedDecryptedMessage>>: null when there is none.
fn write_buffered(st: &State, b: Vec<Decrypted>) -> Vec<u8> {
    let mut w = W::default();
    w.opt(if b.is_empty() { None } else { Some(b) }, |w, b| {
        w.seq(&b, |w, x| write_decrypted(w, st, x, false));
    });
    w.0
}

fn decrypt(st: &mut State, id: &[u8], payload: &[u8]) -> R<Decrypted> {
    let mut d = decrypt_one(st, id, payload)?;
    if d.changed {
        let b = drain_kept(st, id);
        if !b.is_empty() {
            d.buffered = Some(b);
        }
    }
    Ok(d)
}

/// Decrypts the payloads kept for the conversation's epoch (commits last), again as long as the
/// epoch moves on; payloads that fail are dropped.
fn drain_kept(st: &mut State, id: &[u8]) -> Vec<Decrypted> {
    let mut out = Vec::new();
    loop {
        let c = match st.mls.convs.get_mut(id) { Some(x) => x, None => break };
        let e = c.epoch;
        let (mut now, later): (Vec<_>, Vec<_>) = c.kept.drain(..).filter(|k| k.0 >= e).partition(|k| k.0 == e);
        c.kept = later;
        if now.is_empty() {
            break;
        }
        now.sort_by_key(|k| k.1.starts_with(b"COM1"));
        for (_, p) in now {
            if let Ok(d) = decrypt_one(st, id, &p) {
                out.push(d);
            }
        }
    }
    out
}

fn decrypt_one(st: &mut State, id: &[u8], payload: &[u8]) -> R<Decrypted> {
    let me = client_id(st)?;
    conv(st, id)?;
    let (t, epoch, body) = parse_header(payload, id)?;
    let c = conv(st, id)?;
    if epoch > c.epoch {
        c.kept.push((epoch, payload.to_vec()));
        return err(CryptoError::BufferedFutureMessage, format!("message for epoch {} of conversation {} (at epoch {}) kept for later", epoch, hex(id), c.epoch));
    }
    if epoch < c.epoch {
        return err(CryptoError::WrongEpoch, format!("message for epoch {} of conversation {}, which is at epoch {}", epoch, hex(id), c.epoch));
    }
    let not_member = |s: &[u8]| err(CryptoError::MalformedInput, format!("sender {} is not a member of conversation {}", hex(s), hex(id)));
    match t {
        b"APP1" => {
            let n = sender_len(body);
            if body.len() < 8 + n {
                return err(CryptoError::MalformedInput, "malformed message");
            }
            let (sender, text) = (body[4..4 + n].to_vec(), &body[8 + n..]);
            let generation = u32::from_be_bytes(body[4 + n..8 + n].try_into().unwrap());
            let m = match c.member(&sender).cloned() { Some(x) => x, None => return not_member(&sender) };
            if !c.seen.insert((epoch, sender.clone(), generation)) {
                return err(CryptoError::DuplicateMessage, format!("message {} of {} in conversation {} seen before", generation, hex(&sender), hex(id)));
            }
            let ks = digest(&[id, &epoch.to_be_bytes(), &sender, &generation.to_be_bytes()], text.len());
            let message = text.iter().zip(ks).map(|(a, b)| a ^ b).collect();
            Ok(Decrypted { message: Some(message), active: c.member(&me).is_some(), delay: None, sender: m, changed: false, buffered: None })
        }
        b"COM1" => {
            let (sender, added, removed, external) = parse("commit", body, |r| Ok((r.bytes()?, r.seq(|r| Member::read(r))?, r.seq(|r| r.bytes())?, r.bool()?)))?;
            let cm = Commit { conv: id.to_vec(), epoch, sender, added, removed, external };
            let m = if external { cm.added.iter().find(|m| m.client_id == cm.sender) } else { c.member(&cm.sender) };
            let m = match m.cloned() { Some(x) => x, None => return not_member(&cm.sender) };
            let (ids, parent) = (c.ids(), c.parent.clone());
            if external {
                let pids = parent.and_then(|p| st.mls.convs.get(&p).map(|pc| pc.ids()));
                callbacks::client_is_existing_group_user(st, id, &cm.sender, &ids, pids.as_deref())?;
            } else if !cm.removed.is_empty() {
                callbacks::authorize(st, id, &cm.sender)?;
            }
            let c = conv(st, id)?;
            c.apply(&cm);
            Ok(Decrypted { message: None, active: c.member(&me).is_some(), delay: None, sender: m, changed: true, buffered: None })
        }
        b"PRO1" => {
            let (sender, kind, data, r) = parse("proposal", body, |r| Ok((r.bytes()?, r.u8()?, r.bytes()?, r.take(16)?.to_vec())))?;
            let m = match c.member(&sender).cloned() { Some(x) => x, None => return not_member(&sender) };
            match kind {
                1 | 3 => {
                    read_key_package_for(&data, c, id)?;
                }
                2 => {}
                _ => return err(CryptoError::MalformedInput, format!("proposal kind {}", kind)),
            }
            c.proposals.push(Proposal { proposal_ref: r, kind, data });
            Ok(Decrypted { message: None, active: c.member(&me).is_some(), delay: Some(0), sender: m, changed: false, buffered: None })
        }
        _ => {
            let kp = read_key_package_for(body, c, id)?;
            let ids = c.ids();
            callbacks::user_authorize(st, id, &kp.member.client_id, &ids)?;
            let c = conv(st, id)?;
            c.proposals.push(Proposal { proposal_ref: random_bytes(16), kind: 1, data: body.to_vec() });
            Ok(Decrypted { message: None, active: c.member(&me).is_some(), delay: Some(0), sender: kp.member, changed: false, buffered: None })
        }
    }
}

/// The Int length of the sender at the start of an APP1 body.
fn sender_len(body: &[u8]) -> usize {
    body.get(..4).map_or(0, |b| i32::from_be_bytes(b.try_into().unwrap()).max(0) as usize)
}

/// Tag, epoch and the rest of a payload for conversation `id` (tag APP1, COM1, PRO1 or EXT1).
fn parse_header<'a>(p: &'a [u8], id: &[u8]) -> R<(&'a [u8], u64, &'a [u8])> {
    let t = p.get(..4).unwrap_or_default();
    if ![&b"APP1"[..], b"COM1", b"PRO1", b"EXT1"].contains(&t) {
        return err(CryptoError::MalformedInput, format!("not an MLS message of the stand-in (tag {})", hex(t)));
    }
    let mut r = Reader::new(&p[4..]);
    let (conv, epoch) = match (r.bytes(), r.u64()) {
        (Ok(c), Ok(e)) => (c, e),
        _ => return err(CryptoError::MalformedInput, "malformed message"),
    };
    if conv != id {
        return err(CryptoError::MalformedInput, format!("message of conversation {} given to conversation {}", hex(&conv), hex(id)));
    }
    Ok((t, epoch, &p[16 + conv.len()..]))
}

// ---------------------------------------------------------------------------------------------
// Exports.

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_mls_init(ptr: *const c_void, client: RustBuffer, ciphersuites: RustBuffer, nb_key_package: RustBuffer) -> i64 {
    let (client, css, nb) = (arg_bytes(client), arg_ciphersuites(ciphersuites), arg_nb(nb_key_package));
    with_client(ptr, |st| {
        init(st, client?, &css?, nb?.unwrap_or(100), BASIC, Vec::new())?;
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_mls_generate_keypairs(ptr: *const c_void, ciphersuites: RustBuffer) -> i64 {
    let css = arg_ciphersuites(ciphersuites);
    with_client(ptr, |st| {
        let ids: Vec<Vec<u8>> = css?.iter().map(|_| random_bytes(16)).collect();
        st.mls.tmp_ids.extend(ids.iter().cloned());
        let mut w = W::default();
        write_ids(&mut w, &ids);
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_mls_init_with_client_id(ptr: *const c_void, client: RustBuffer, tmp_client_ids: RustBuffer, ciphersuites: RustBuffer) -> i64 {
    let (client, tmp, css) = (arg_bytes(client), arg_ids(tmp_client_ids), arg_ciphersuites(ciphersuites));
    with_client(ptr, |st| {
        let tmp = tmp?;
        if let Some(t) = tmp.iter().find(|t| !st.mls.tmp_ids.contains(t)) {
            return err(CryptoError::MalformedInput, format!("{} is not an id from mls_generate_keypairs", hex(t)));
        }
        if tmp.is_empty() {
            return err(CryptoError::MalformedInput, "no temporary client id");
        }
        init(st, client?, &css?, 100, BASIC, Vec::new())?;
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_client_public_key(ptr: *const c_void, ciphersuite: i16, credential_type: RustBuffer) -> i64 {
    let ctype = arg_ctype(credential_type);
    with_client(ptr, |st| {
        ctype?;
        let id = client_id(st)?;
        Ok(byte_array(&digest(&[&id, &(ciphersuite as u16).to_be_bytes()], 32)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_client_keypackages(ptr: *const c_void, ciphersuite: i16, credential_type: RustBuffer, amount_requested: i32) -> i64 {
    let ctype = arg_ctype(credential_type);
    with_client(ptr, |st| {
        let (cs, ctype) = (ciphersuite as u16, ctype?);
        let m = own_member(st, cs, ctype)?;
        let kps: Vec<Vec<u8>> = (0..amount_requested as u32).map(|_| new_key_package(st, cs, ctype, &m)).collect();
        let mut w = W::default();
        write_ids(&mut w, &kps);
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_client_valid_keypackages_count(ptr: *const c_void, ciphersuite: i16, credential_type: RustBuffer) -> i64 {
    let ctype = arg_ctype(credential_type);
    with_client(ptr, |st| {
        let ctype = ctype?;
        client_id(st)?;
        Ok(Value::U64(st.mls.kps.iter().filter(|k| k.0 == ciphersuite as u16 && k.1 == ctype).count() as u64))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_delete_keypackages(ptr: *const c_void, refs: RustBuffer) -> i64 {
    let refs = arg_ids(refs);
    with_client(ptr, |st| {
        let refs = refs?;
        client_id(st)?;
        st.mls.kps.retain(|k| !refs.iter().any(|r| r == kp_ref(&k.2)));
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_create_conversation(ptr: *const c_void, conversation_id: RustBuffer, creator_credential_type: RustBuffer, config: RustBuffer) -> i64 {
    let (id, ctype) = (arg_bytes(conversation_id), arg_ctype(creator_credential_type));
    let config = arg_with(config, |r| {
        let cs = r.u16()?;
        let senders = r.seq(|r| r.bytes())?;
        read_custom(r)?;
        Ok((cs, senders))
    });
    with_client(ptr, |st| {
        let (id, (cs, senders)) = (id?, config?);
        let me = own_member(st, cs, ctype?)?;
        if st.mls.convs.contains_key(&id) {
            return err(CryptoError::ConversationAlreadyExists, format!("conversation {} already exists", hex(&id)));
        }
        let mut c = Conv::new(cs, 0, vec![me]);
        c.external_senders = senders;
        st.mls.convs.insert(id, c);
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_conversation_exists(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        client_id(st)?;
        Ok(Value::I8(st.mls.convs.contains_key(&id?) as i8))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_conversation_epoch(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| Ok(Value::U64(conv(st, &id?)?.epoch)))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_get_client_ids(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        let mut w = W::default();
        write_ids(&mut w, &conv(st, &id?)?.ids());
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_wipe_conversation(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        let id = id?;
        conv(st, &id)?;
        st.mls.convs.remove(&id);
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_get_external_sender(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        let id = id?;
        match conv(st, &id)?.external_senders.first() {
            Some(s) => Ok(byte_array(s)),
            None => err(CryptoError::MalformedInput, format!("conversation {} has no external sender", hex(&id))),
        }
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_export_secret_key(ptr: *const c_void, conversation_id: RustBuffer, key_length: i32) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        let id = id?;
        let epoch = conv(st, &id)?.epoch;
        Ok(byte_array(&digest(&[b"export", &id, &epoch.to_be_bytes()], key_length as u32 as usize)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_mark_conversation_as_child_of(ptr: *const c_void, child_id: RustBuffer, parent_id: RustBuffer) -> i64 {
    let (child, parent) = (arg_bytes(child_id), arg_bytes(parent_id));
    with_client(ptr, |st| {
        let (child, parent) = (child?, parent?);
        conv(st, &parent)?;
        conv(st, &child)?.parent = Some(parent);
        Ok(Value::Void)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_add_clients_to_conversation(ptr: *const c_void, conversation_id: RustBuffer, key_packages: RustBuffer) -> i64 {
    let (id, kps) = (arg_bytes(conversation_id), arg_ids(key_packages));
    with_client(ptr, |st| {
        let (id, kps, me) = (id?, kps?, client_id(st)?);
        let c = conv(st, &id)?;
        let mut added: Vec<Member> = Vec::new();
        for kp in &kps {
            let m = read_key_package_for(kp, c, &id)?.member;
            if c.member(&m.client_id).is_some() || added.iter().any(|a| a.client_id == m.client_id) {
                return err(CryptoError::MalformedInput, format!("{} is already a member of conversation {}", hex(&m.client_id), hex(&id)));
            }
            added.push(m);
        }
        let (welcome, commit, gi) = stage(&me, &id, c, added, Vec::new());
        let mut w = W::default();
        w.bytes(&welcome.unwrap_or_default()).bytes(&commit);
        group_info_bundle(&mut w, &gi);
        w.u8(0);
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_remove_clients_from_conversation(ptr: *const c_void, conversation_id: RustBuffer, clients: RustBuffer) -> i64 {
    let (id, ids) = (arg_bytes(conversation_id), arg_ids(clients));
    with_client(ptr, |st| {
        let (id, ids, me) = (id?, ids?, client_id(st)?);
        let c = conv(st, &id)?;
        if let Some(x) = ids.iter().find(|x| c.member(x).is_none()) {
            return err(CryptoError::ClientNotFound, format!("{} is not a member of conversation {}", hex(x), hex(&id)));
        }
        Ok(Value::Buf(commit_bundle(&me, &id, c, Vec::new(), ids)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_update_keying_material(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        let (id, me) = (id?, client_id(st)?);
        let c = conv(st, &id)?;
        let m = own_in(c, &me, &id)?;
        Ok(Value::Buf(commit_bundle(&me, &id, c, vec![m], Vec::new())))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_commit_pending_proposals(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        let (id, me) = (id?, client_id(st)?);
        let c = conv(st, &id)?;
        if c.proposals.is_empty() {
            return Ok(Value::Buf(vec![0]));
        }
        let (mut added, mut removed) = (Vec::new(), Vec::new());
        for p in &c.proposals {
            if p.kind == 2 {
                removed.push(p.data.clone());
            } else {
                added.push(read_key_package(&p.data)?.member);
            }
        }
        let mut w = W::default();
        w.u8(1).raw(&commit_bundle(&me, &id, c, added, removed));
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_commit_accepted(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        let id = id?;
        let c = conv(st, &id)?;
        let cm = match c.pending_commit.take() {
            Some(x) => x,
            None => return err(CryptoError::PendingCommitNotFound, format!("no pending commit in conversation {}", hex(&id))),
        };
        c.apply(&cm);
        let b = drain_kept(st, &id);
        Ok(Value::Buf(write_buffered(st, b)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_clear_pending_commit(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        let id = id?;
        match conv(st, &id)?.pending_commit.take() {
            Some(_) => Ok(Value::Void),
            None => err(CryptoError::PendingCommitNotFound, format!("no pending commit in conversation {}", hex(&id))),
        }
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_process_welcome_message(ptr: *const c_void, welcome_message: RustBuffer, custom_configuration: RustBuffer) -> i64 {
    let (welcome, custom) = (arg_bytes(welcome_message), arg_custom(custom_configuration));
    with_client(ptr, |st| {
        custom?;
        let me = client_id(st)?;
        let (id, epoch, cs, members) = read_snapshot(b"WEL1", "welcome", &welcome?)?;
        let mine = match members.iter().find(|m| m.client_id == me).cloned() {
            Some(x) => x,
            None => return err(CryptoError::MalformedInput, format!("the welcome to conversation {} is not for this client", hex(&id))),
        };
        if st.mls.convs.contains_key(&id) {
            return err(CryptoError::ConversationAlreadyExists, format!("conversation {} already exists", hex(&id)));
        }
        // The key package the welcome answers is used up.
        if let Some(i) = st.mls.kps.iter().position(|k| k.0 == cs && k.1 == ctype_of(&mine)) {
            st.mls.kps.remove(i);
        }
        st.mls.convs.insert(id.clone(), Conv::new(cs, epoch, members));
        let mut w = W::default();
        w.bytes(&id).u8(0);
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_encrypt_message(ptr: *const c_void, conversation_id: RustBuffer, message: RustBuffer) -> i64 {
    let (id, msg) = (arg_bytes(conversation_id), arg_bytes(message));
    with_client(ptr, |st| {
        let (id, msg, me) = (id?, msg?, client_id(st)?);
        let c = conv(st, &id)?;
        c.generation += 1;
        let ks = digest(&[&id, &c.epoch.to_be_bytes(), &me, &c.generation.to_be_bytes()], msg.len());
        let mut p = W::default();
        p.raw(b"APP1").bytes(&id).u64(c.epoch).bytes(&me).u32(c.generation);
        p.raw(&msg.iter().zip(ks).map(|(a, b)| a ^ b).collect::<Vec<u8>>());
        Ok(byte_array(&p.0))
    })
}

/// `"PRO1" | bytes conv id | u64 epoch | bytes sender | u8 kind | bytes data | 16-byte ref`, kept
/// pending; gives the ProposalBundle.
fn propose(st: &mut State, id: &[u8], kind: u8, data: Vec<u8>) -> R<Value> {
    let me = client_id(st)?;
    let c = conv(st, id)?;
    let r = random_bytes(16);
    let mut p = W::default();
    p.raw(b"PRO1").bytes(id).u64(c.epoch).bytes(&me).u8(kind).bytes(&data).raw(&r);
    c.proposals.push(Proposal { proposal_ref: r.clone(), kind, data });
    let mut w = W::default();
    w.bytes(&p.0).bytes(&r).u8(0);
    Ok(Value::Buf(w.0))
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_new_add_proposal(ptr: *const c_void, conversation_id: RustBuffer, keypackage: RustBuffer) -> i64 {
    let (id, kp) = (arg_bytes(conversation_id), arg_bytes(keypackage));
    with_client(ptr, |st| {
        let (id, kp) = (id?, kp?);
        read_key_package_for(&kp, conv(st, &id)?, &id)?;
        propose(st, &id, 1, kp)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_new_remove_proposal(ptr: *const c_void, conversation_id: RustBuffer, client: RustBuffer) -> i64 {
    let (id, client) = (arg_bytes(conversation_id), arg_bytes(client));
    with_client(ptr, |st| {
        let (id, client) = (id?, client?);
        if conv(st, &id)?.member(&client).is_none() {
            return err(CryptoError::ClientNotFound, format!("{} is not a member of conversation {}", hex(&client), hex(&id)));
        }
        propose(st, &id, 2, client)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_new_update_proposal(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        let (id, me) = (id?, client_id(st)?);
        let c = conv(st, &id)?;
        let m = own_in(c, &me, &id)?;
        let kp = key_package(c.cs, ctype_of(&m), &m);
        propose(st, &id, 3, kp)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_clear_pending_proposal(ptr: *const c_void, conversation_id: RustBuffer, proposal_ref: RustBuffer) -> i64 {
    let (id, r) = (arg_bytes(conversation_id), arg_bytes(proposal_ref));
    with_client(ptr, |st| {
        let (id, r) = (id?, r?);
        let c = conv(st, &id)?;
        match c.proposals.iter().position(|p| p.proposal_ref == r) {
            Some(i) => {
                c.proposals.remove(i);
                Ok(Value::Void)
            }
            None => err(CryptoError::PendingProposalNotFound, format!("no pending proposal {} in conversation {}", hex(&r), hex(&id))),
        }
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_new_external_add_proposal(ptr: *const c_void, conversation_id: RustBuffer, epoch: i64, ciphersuite: i16, credential_type: RustBuffer) -> i64 {
    let (id, ctype) = (arg_bytes(conversation_id), arg_ctype(credential_type));
    with_client(ptr, |st| {
        let (id, ctype, cs) = (id?, ctype?, ciphersuite as u16);
        let m = own_member(st, cs, ctype)?;
        let mut p = W::default();
        p.raw(b"EXT1").bytes(&id).u64(epoch as u64).raw(&new_key_package(st, cs, ctype, &m));
        Ok(byte_array(&p.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_decrypt_message(ptr: *const c_void, conversation_id: RustBuffer, payload: RustBuffer) -> i64 {
    let (id, payload) = (arg_bytes(conversation_id), arg_bytes(payload));
    with_client(ptr, |st| {
        let d = decrypt(st, &id?, &payload?)?;
        let mut w = W::default();
        write_decrypted(&mut w, st, &d, true);
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_join_by_external_commit(ptr: *const c_void, group_info: RustBuffer, custom_configuration: RustBuffer, credential_type: RustBuffer) -> i64 {
    let (gi, custom, ctype) = (arg_bytes(group_info), arg_custom(custom_configuration), arg_ctype(credential_type));
    with_client(ptr, |st| {
        custom?;
        let (id, epoch, cs, members) = read_snapshot(b"GRI1", "group info", &gi?)?;
        let me = own_member(st, cs, ctype?)?;
        let cm = Commit { conv: id.clone(), epoch, sender: me.client_id.clone(), added: vec![me], removed: Vec::new(), external: true };
        let c = Conv::new(cs, epoch + 1, applied(&members, &cm));
        let mut w = W::default();
        w.bytes(&id).bytes(&cm.write());
        group_info_bundle(&mut w, &snapshot(b"GRI1", &id, c.epoch, cs, &c.members));
        w.u8(0);
        st.mls.joins.insert(id, c);
        Ok(Value::Buf(w.0))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_merge_pending_group_from_external_commit(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        let id = id?;
        client_id(st)?;
        match st.mls.joins.remove(&id) {
            Some(c) => {
                st.mls.convs.insert(id, c);
                Ok(Value::Buf(vec![0]))
            }
            None => not_found(&id),
        }
    })
}

#[no_mangle]
pub extern "C" fn uniffi_core_crypto_ffi_fn_method_corecrypto_clear_pending_group_from_external_commit(ptr: *const c_void, conversation_id: RustBuffer) -> i64 {
    let id = arg_bytes(conversation_id);
    with_client(ptr, |st| {
        let id = id?;
        client_id(st)?;
        match st.mls.joins.remove(&id) {
            Some(_) => Ok(Value::Void),
            None => not_found(&id),
        }
    })
}
