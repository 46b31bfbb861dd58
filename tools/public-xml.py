#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res defines to the id that
src/main/java/com/zenrenia/quietlycall/R.java gives it (aapt honours <public>). Ids that layouts declare
with @+id are declared here too, so they can be pinned. A resource R.java lacks stops the script: add it
to R.java with a free number first. Run from the project root after adding or removing a resource."""
import os, re, sys
import xml.etree.ElementTree as ET

RES, RJAVA = 'src/main/res', 'src/main/java/com/zenrenia/quietlycall/R.java'
OUT = os.path.join(RES, 'values', 'public.xml')

ids, cls = {}, None
for line in open(RJAVA, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cls = m.group(1)
    m = re.match(r'\s*public static (?:final )?int (\w+) = (-?\d+);', line)
    if m and cls != 'styleable':
        ids[(cls, m.group(1))] = int(m.group(2))

defined, layout_ids, res_names = set(), set(), {}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'bool': 'bool', 'integer': 'integer',
              'style': 'style', 'attr': 'attr', 'string-array': 'array', 'array': 'array', 'integer-array': 'array',
              'plurals': 'plurals'}
for d in sorted(os.listdir(RES)):
    kind = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(RES, d))):
        path = os.path.join(RES, d, f)
        if kind == 'values':
            if path == OUT:
                continue
            for el in ET.parse(path).getroot():
                t = VALUE_TAGS.get(el.tag) or (el.get('type') if el.tag == 'item' else None)
                if el.tag == 'declare-styleable':
                    for a in el.iter('attr'):
                        if ':' not in a.get('name'):
                            defined.add(('attr', a.get('name')))
                elif t:
                    key = (t, el.get('name').replace('.', '_'))
                    defined.add(key)
                    res_names[key] = el.get('name')
        else:
            defined.add((kind, f.split('.')[0]))
            if f.endswith('.xml'):
                layout_ids.update(re.findall(r'"@\+id/(\w+)"', open(path, encoding='utf-8').read()))
defined |= {('id', i) for i in layout_ids}

missing = sorted(f'{t}.{n}' for t, n in defined if (t, n) not in ids)
if missing:
    sys.exit('not in R.java: ' + ' '.join(missing))
with open(OUT, 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/public-xml.py: keeps the ids of R.java. -->\n<resources>\n')
    for i in sorted(layout_ids):
        out.write(f'    <item type="id" name="{i}"/>\n')
    for t, n in sorted(defined):
        out.write(f'    <public type="{t}" name="{res_names.get((t, n), n)}" id="0x{ids[(t, n)] & 0xffffffff:08x}"/>\n')
    out.write('</resources>\n')
