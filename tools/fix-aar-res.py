#!/usr/bin/env python3
"""Rewrites a library's res/ so that Debian's aapt (v1) reads what AGP's aapt2 wrote:
<id name="x"/> becomes <item type="id" name="x"/>; <macro> values are put in place of their
@macro/ references; a format on a framework attribute (android:alpha) is dropped, as aapt v1
takes it for a second definition; a fraction <dimen> is written as an <item>; ids used as @id/ (aapt2 allows them before their @+id) are declared.   fix-aar-res.py RES_DIR"""
import os, re, sys

res = sys.argv[1]
files = []
for d, _, names in os.walk(res):
    files += [os.path.join(d, n) for n in names if n.endswith('.xml')]
macros = {}
for f in files:
    if '/values' in f:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value
declared = set()
for f in files:
    if '/values' in f:
        declared.update(re.findall(r'<(?:id|item type="id") name="([^"]+)"', open(f, encoding='utf-8').read()))
undeclared = set()
for f in files:
    s = open(f, encoding='utf-8').read()
    undeclared.update(set(re.findall(r'(?<!android:)@id/([A-Za-z0-9_]+)', s)) - declared)
    t = s
    if '/values' in f:
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
        t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    if macros:
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
if undeclared:  # aapt2 declares an id on its first @id/ use; aapt v1 wants it declared
    os.makedirs(os.path.join(res, 'values'), exist_ok=True)
    with open(os.path.join(res, 'values', 'aapt1-ids.xml'), 'w') as out:
        out.write('<resources>\n%s</resources>\n' % ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(undeclared)))
