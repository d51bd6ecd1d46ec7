#!/usr/bin/env python3
"""Compute a flat dependency closure for Android libraries (AAR + jar) the way Gradle would
(highest version wins, optional forced versions), reading POMs from ~/.m2 (fetching them with
`mvn dependency:get` when absent). Prints <dependency> XML with <type>aar</type> where needed.
Usage: aar_closure.py roots.txt forced.txt   (lines g:a:v ; forced lines g:a:v)"""
import os, re, subprocess, sys
from xml.etree import ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
def path(g,a,v,ext): return f"{M2}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.{ext}"
def fetch(g,a,v,ext):
    p = path(g,a,v,ext)
    if not os.path.exists(p):
        subprocess.run(['mvn','-q','-B','dependency:get',f'-Dartifact={g}:{a}:{v}:{ext}','-Dtransitive=false'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return os.path.exists(p)
def vkey(v):
    return [ (0,int(x)) if x.isdigit() else (-1,x) for x in re.split(r'[.-]', v) ]
def available(g,a):
    mf = f"{M2}/{g.replace('.','/')}/{a}/maven-metadata-central.xml"
    if not os.path.exists(mf):
        d = os.path.join(__import__('tempfile').gettempdir(), 'aar_closure_meta'); os.makedirs(d, exist_ok=True)
        open(d+'/pom.xml','w').write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
          '<groupId>x</groupId><artifactId>m</artifactId><version>1</version><dependencies><dependency>'
          f'<groupId>{g}</groupId><artifactId>{a}</artifactId><version>[0.0.1,)</version><type>pom</type>'
          '</dependency></dependencies></project>')
        subprocess.run(['mvn','-q','-B','-f',d+'/pom.xml','dependency:resolve'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    if not os.path.exists(mf): return []
    return [v for v in re.findall(r'<version>([^<]+)</version>', open(mf).read()) if not re.search(r'alpha|beta|rc|dev', v)]
def pom_info(g,a,v):
    if not fetch(g,a,v,'pom'): raise SystemExit(f'no pom {g}:{a}:{v}')
    t = ET.parse(path(g,a,v,'pom')).getroot()
    pk = t.find(NS+'packaging'); pk = pk.text if pk is not None else 'jar'
    deps=[]
    for d in t.findall(f'{NS}dependencies/{NS}dependency'):
        sc = d.find(NS+'scope'); sc = sc.text if sc is not None else 'compile'
        opt = d.find(NS+'optional')
        if sc not in ('compile','runtime') or (opt is not None and opt.text=='true'): continue
        ve = d.find(NS+'version')
        if ve is None: print(f'NOVERSION {g}:{a}:{v} -> {d.find(NS+"groupId").text}:{d.find(NS+"artifactId").text}', file=sys.stderr); continue
        dv = ve.text.replace('${project.version}', v).strip('[]()').split(',')[0]
        deps.append((d.find(NS+'groupId').text, d.find(NS+'artifactId').text, dv))
    return pk, deps
roots = [l.strip().split(':') for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
forced = {}
if len(sys.argv) > 2:
    for l in open(sys.argv[2]):
        if l.strip() and not l.startswith('#'):
            g,a,v = l.strip().split(':'); forced[(g,a)] = v
best = {}
def bump(g,a,v):
    v = forced.get((g,a), v)
    if not fetch(g,a,v,'pom'):
        higher = sorted((x for x in available(g,a) if vkey(x) >= vkey(v)), key=vkey)
        if higher:
            print(f'SUBST {g}:{a}:{v} -> {higher[0]} (not served)', file=sys.stderr); v = higher[0]
    if (g,a) not in best or vkey(v) > vkey(best[(g,a)]):
        best[(g,a)] = v; return True
    return False
for g,a,v in roots: bump(g,a,v)
missing = set()
done = set()
changed = True
while changed:
    changed = False
    for (g,a),v in list(best.items()):
        if (g,a,v) in done: continue
        done.add((g,a,v))
        try: _, deps = pom_info(g,a,v)
        except SystemExit: missing.add((g,a,v)); continue
        for d in deps:
            if bump(*d): changed = True
    changed = changed or any((g,a,v) not in done for (g,a),v in best.items())
for m in sorted(missing):
    if best[(m[0],m[1])] == m[2]: print('MISSING', ':'.join(m), file=sys.stderr)
for (g,a),v in sorted(best.items()):
    pk,_ = pom_info(g,a,v)
    typ = 'aar' if pk == 'aar' or (not fetch(g,a,v,'jar') and fetch(g,a,v,'aar')) else 'jar'
    print(f'{g}:{a}:{v}:{typ}')
