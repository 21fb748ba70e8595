#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml: pins every resource that res/ holds to its
number in the hand-written R.java. Run from the project root after adding resources."""
import os, re, glob
root = os.getcwd()
R = open(os.path.join(root, 'src/main/java/com/velmeRen/R.java'), encoding='utf-8').read()
rmap = {}
cur = None
for line in R.splitlines():
    m = re.search(r'class (\w+) \{', line)
    if m: cur = m.group(1); continue
    m = re.search(r'int (\w+) = (0x[0-9a-f]+);', line)
    if m and cur: rmap.setdefault(cur, {})[m.group(1)] = m.group(2)
res = os.path.join(root, 'src/main/res')
have = {t: set() for t in rmap}
for d in glob.glob(res + '/*'):
    base = os.path.basename(d).split('-')[0]
    if base in ('drawable', 'layout', 'raw', 'anim'):
        for f in os.listdir(d):
            have.setdefault(base, set()).add(f.split('.')[0])
for f in glob.glob(res + '/values*/*.xml'):
    if f.endswith('public.xml') or f.endswith('ids.xml'): continue
    x = open(f, encoding='utf-8').read()
    for tag, name in re.findall(r'<(string-array|integer-array|string|color|style|array|attr|dimen|item type="id")[^>]*?name="([^"]+)"', x):
        t = {'string-array': 'array', 'integer-array': 'array', 'item type="id"': 'id'}.get(tag, tag)
        have.setdefault(t, set()).add(name)
ids = set()
for f in glob.glob(res + '/*/*.xml'):
    ids.update(re.findall(r'@\+?id/(\w+)', open(f, encoding='utf-8').read()))
have.setdefault('id', set()).update(ids)
out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Pins each resource to its number in R.java (R.java stays as written). -->', '<resources>']
missing = []
for t in sorted(have):
    for n in sorted(have[t]):
        v = rmap.get(t, {}).get(n)
        if v is None:
            missing.append(t + '/' + n); continue
        out.append('    <public type="%s" name="%s" id="%s"/>' % (t, n, v))
out.append('</resources>')
open(res + '/values/public.xml', 'w', encoding='utf-8').write('\n'.join(out) + '\n')
idl = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
idl += ['    <item type="id" name="%s"/>' % n for n in sorted(ids) if n in rmap.get('id', {})]
idl.append('</resources>')
open(res + '/values/ids.xml', 'w', encoding='utf-8').write('\n'.join(idl) + '\n')
if missing: print('not in R.java (not pinned):', ' '.join(missing))
