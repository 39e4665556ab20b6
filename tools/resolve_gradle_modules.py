#!/usr/bin/env python3
"""Resolve an Android (release, runtime) dependency graph from Gradle module metadata
(.module files on Maven Central) the way Gradle would (highest version wins, KMP
'available-at' redirects, dependencyConstraints), and print a flat Maven <dependency>
list with the real packaging (aar/jar) and all transitive deps excluded.
Usage: resolve_gradle_modules.py main:g:a:v ... test:g:a:v ...
Fetches .module/.pom files with `mvn dependency:get` (ordinary Maven client)."""
import json, os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

REPO = os.path.expanduser('~/.m2/repository')
SKIP = {'org.jetbrains.kotlin:kotlin-stdlib-common', 'org.jetbrains.kotlin:kotlin-test-common',
        'org.jetbrains.kotlin:kotlin-test-annotations-common',
        # empty since Kotlin 1.8 (merged into kotlin-stdlib)
        'org.jetbrains.kotlin:kotlin-stdlib-jdk7', 'org.jetbrains.kotlin:kotlin-stdlib-jdk8'}

def path(g, a, v, ext):
    return f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"

class Missing(Exception):
    pass

def local(g, a, v):
    if os.path.exists(path(g, a, v, 'module')):
        return 'module'
    # use the .pom only once the .module is known to be absent (Maven leaves a .lastUpdated marker)
    if os.path.exists(path(g, a, v, 'pom')) and os.path.exists(path(g, a, v, 'module') + '.lastUpdated'):
        return 'pom'
    raise Missing((g, a, v))

def fetch(g, a, v):
    for ext in ('module', 'pom'):
        r = subprocess.run(['mvn', '-q', '-B', 'dependency:get', f'-Dartifact={g}:{a}:{v}:{ext}',
                            '-Dtransitive=false'], capture_output=True, text=True)
        if r.returncode == 0 and os.path.exists(path(g, a, v, ext)):
            return ext
    FAILED.add((g, a, v))

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        m = re.match(r'^(\d+)$', p)
        if m: out.append((3, int(p), ''))
        else:
            q = re.match(r'^([a-zA-Z]+)(\d*)$', p)
            name, num = (q.group(1).lower(), int(q.group(2) or 0)) if q else (p, 0)
            rank = {'dev': 0, 'alpha': 1, 'beta': 1, 'rc': 2, 'snapshot': 2}.get(name, 1)
            if name in ('final', 'ga', 'release'): rank = 3
            out.append((rank - 3, num, name))   # qualifiers sort below numbers
    return out

def req_version(d):
    v = d.get('version', {})
    return v.get('strictly') or v.get('requires') or v.get('prefers')

def pick_variant(variants):
    def ok(v):
        at = v.get('attributes', {})
        return at.get('org.gradle.usage') == 'java-runtime' and at.get('org.gradle.category') == 'library'
    plat = [v for v in variants if v.get('attributes', {}).get('org.gradle.category') == 'platform'
            and v['attributes'].get('org.gradle.usage') == 'java-runtime']
    if plat and not any(ok(v) for v in variants):
        return plat[0]          # a BOM / platform: contributes constraints only
    cands = [v for v in variants if ok(v)]
    for pref in ('androidJvm', 'jvm', None):
        for v in cands:
            at = v['attributes']
            if at.get('org.jetbrains.kotlin.platform.type') == pref and at.get('org.gradle.jvm.environment', 'android') == 'android':
                return v
    for v in cands:
        if v['attributes'].get('org.jetbrains.kotlin.platform.type') in ('androidJvm', 'jvm', None):
            return v
    raise SystemExit('no runtime variant')

def read_node(g, a, v):
    """returns (redirect(g,a,v)|None, filename|None, deps[(g,a,v)], constraints[(g,a,v)])"""
    ext = local(g, a, v)
    if ext == 'module':
        m = json.load(open(path(g, a, v, 'module')))
        var = pick_variant(m['variants'])
        if 'available-at' in var:
            at = var['available-at']
            return (at['group'], at['module'], at['version']), None, [], []
        files = [f['name'] for f in var.get('files', [])]
        # platform dependencies (e.g. kotlinx-coroutines-bom) are followed too: their node yields no
        # artifact, only dependencyConstraints, which is how Gradle aligns coroutines/kotlin versions
        deps = [(d['group'], d['module'], req_version(d)) for d in var.get('dependencies', []) if req_version(d)]
        cons = [(d['group'], d['module'], req_version(d)) for d in var.get('dependencyConstraints', []) if req_version(d)]
        return None, (files[0] if files else None), deps, cons
    ns = {'m': 'http://maven.apache.org/POM/4.0.0'}
    t = ET.parse(path(g, a, v, 'pom')).getroot()
    pk = t.find('m:packaging', ns)
    pk = pk.text if pk is not None else 'jar'
    if pk == 'bundle': pk = 'jar'
    props = {'project.version': v}
    for e in t.findall('m:properties/*', ns):
        props[e.tag.split('}')[1]] = e.text
    def interp(s):
        return re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    deps = []
    for d in t.findall('m:dependencies/m:dependency', ns):
        sc = d.find('m:scope', ns); sc = sc.text if sc is not None else 'compile'
        opt = d.find('m:optional', ns)
        if sc not in ('compile', 'runtime') or (opt is not None and opt.text == 'true'): continue
        dv = interp(d.find('m:version', ns).text).strip('[]')
        deps.append((d.find('m:groupId', ns).text, d.find('m:artifactId', ns).text, dv))
    cons = []
    if pk == 'pom':   # a BOM without Gradle metadata: its dependencyManagement acts as constraints
        for d in t.findall('m:dependencyManagement/m:dependencies/m:dependency', ns):
            cons.append((d.find('m:groupId', ns).text, d.find('m:artifactId', ns).text,
                         interp(d.find('m:version', ns).text)))
    return None, (f'{a}-{v}.{pk}' if pk != 'pom' else None), deps, cons

def resolve(roots):
    while True:
        try:
            return resolve1(roots)
        except Missing:
            pass
        missing = set(MISSING)
        MISSING.clear()
        with ThreadPoolExecutor(8) as ex:
            list(ex.map(lambda c: fetch(*c), missing))

MISSING = set()
FAILED = set()
BOM = {}
BROKEN = set()

def resolve1(roots):
    want = {}          # ga -> version (max seen)
    cons = dict(BOM)   # ga -> max constraint version
    for g, a, v in roots: want[f'{g}:{a}'] = v
    for k, v in BOM.items():
        if k in want and vkey(v) > vkey(want[k]): want[k] = v
    while True:
        seen, edges, info = set(), {}, {}
        # BFS over current versions
        queue = [f'{g}:{a}' for g, a, v in roots]
        BROKEN.clear()
        changed = False
        while queue:
            ga = queue.pop(0)
            if ga in seen or ga in SKIP: continue
            seen.add(ga)
            g, a = ga.split(':')
            v = want[ga]
            if ga in cons and vkey(cons[ga]) > vkey(v): v = want[ga] = cons[ga]
            try:
                red, fn, deps, cs = read_node(g, a, v)
            except Missing as e:
                if e.args[0] in FAILED:
                    BROKEN.add(e.args[0])
                else:
                    MISSING.add(e.args[0])
                continue
            if red:
                deps = [red]
            info[ga] = (v, fn, red)
            edges[ga] = [f'{dg}:{da}' for dg, da, dv in deps]
            for cg, ca, cv in cs:
                k = f'{cg}:{ca}'
                if k not in cons or vkey(cv) > vkey(cons[k]): cons[k] = cv
                if k in want and vkey(cv) > vkey(want[k]): want[k] = cv; changed = True
            for dg, da, dv in deps:
                k = f'{dg}:{da}'
                if k in cons and vkey(cons[k]) > vkey(dv): dv = cons[k]
                if k not in want or vkey(dv) > vkey(want[k]):
                    if k in seen: changed = True
                    want[k] = dv
                queue.append(k)
        if MISSING:
            raise Missing()
        if not changed:
            if BROKEN:   # left out, named on stderr; the libraries that ask for them still load without
                print(f'not served by the repository, left out: {sorted(BROKEN)}', file=sys.stderr)
            return info, edges

def reach(edges, starts):
    out, st = set(), list(starts)
    while st:
        x = st.pop()
        if x in out or x not in edges: continue
        out.add(x); st.extend(edges[x])
    return out

if __name__ == '__main__':
    tagged = [(s.split(':')[0], tuple(s.split(':')[1:])) for s in sys.argv[1:]]
    for t, (g, a, v) in tagged:
        if t == 'bom':   # platform: its dependencyManagement acts as dependencyConstraints
            fetch(g, a, v)
            ns = {'m': 'http://maven.apache.org/POM/4.0.0'}
            for d in ET.parse(path(g, a, v, 'pom')).getroot().findall('m:dependencyManagement/m:dependencies/m:dependency', ns):
                BOM[d.find('m:groupId', ns).text + ':' + d.find('m:artifactId', ns).text] = d.find('m:version', ns).text
    tagged = [x for x in tagged if x[0] != 'bom']
    info, edges = resolve([c for _, c in tagged])
    main = reach(edges, [f'{g}:{a}' for t, (g, a, v) in tagged if t == 'main'])
    for ga in sorted(info):
        v, fn, red = info[ga]
        if red or not fn: continue
        g, a = ga.split(':')
        typ = fn.rsplit('.', 1)[1]
        scope = '' if ga in main else '<scope>test</scope>'
        typ_s = '' if typ == 'jar' else f'<type>{typ}</type>'
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ_s}{scope}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
