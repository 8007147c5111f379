#!/usr/bin/env python3
"""Finds the largest set of main sources that compiles on its own (staged build) and writes
the rest into pom.xml's compiler <excludes>. Run after `mvn generate-sources`."""
import os, re, subprocess, sys
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
cp = subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=/dev/stdout',
                     '-Dmdep.includeScope=compile'], capture_output=True, text=True).stdout.strip()
cp = re.sub(r'\x1b\[[0-9;]*m', '', cp)
cp = ':'.join(p for p in cp.split(':') if p.endswith('.jar')) + ':target/classes'
roots = ['src/main/java', 'stubs/java', 'target/generated-sources/r']
files = []
for r in roots:
    for d, _, fs in os.walk(r):
        files += [os.path.join(d, f) for f in fs if f.endswith('.java')]
# kept out on purpose (README, "What stays out of the build")
KEEP_OUT = {'src/main/java/com/eldevan/heyqun/moudle_home_page/entity/CustomTimeBean.java'}
inc = [f for f in files if f not in KEEP_OUT]
while True:
    with open('/tmp/stage-files.txt', 'w') as fh:
        fh.write('\n'.join(inc))
    out = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '100000',
                          '-sourcepath', '/nonexistent', '-cp', cp, '-d', '/tmp/stage-out', '@/tmp/stage-files.txt'],
                         capture_output=True, text=True).stderr
    bad = set(re.findall(r'^(\S+\.java):\d+: error', out, re.M))
    if not bad:
        break
    print(len(bad), 'files with errors', file=sys.stderr)
    inc = [f for f in inc if f not in bad]
excl = sorted(f[len('src/main/java/'):] for f in files if f.startswith('src/main/java/') and f not in inc)
pom = open('pom.xml').read()
body = ''.join('\n            <exclude>%s</exclude>' % e for e in excl)
pom = re.sub(r'<excludes>.*?</excludes>', '<excludes>' + body + '\n          </excludes>', pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('included', len([f for f in inc if f.startswith('src/')]), 'excluded', len(excl))
