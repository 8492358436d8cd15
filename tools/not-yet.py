#!/usr/bin/env python3
"""Recomputes the pom's not-yet lists (README.md, "Not yet in the build"): the largest set of src/main/java files
that compiles, the Kotlin files that compile with it, and the tests that compile against it.

    python3 tools/not-yet.py            # from the project's root; needs Maven, aapt, javac (about 2 minutes)

Steps: the Kotlin files compiled against every Java file, leaving out those with errors until the rest compiles;
aapt and the AAR classes into a scratch build folder; javac over every .java file with those Kotlin classes, dropping
each file with an error and every file (Java or Kotlin) that refers to it, until the rest compiles; the pom's two
lists are rewritten; test files that do not compile go on the test list.
A first-commit file that was in the build never goes back on the list: the script stops and names it instead.
"""
import collections, os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
SRC = ROOT + '/src/main/java'
SCRATCH = tempfile.mkdtemp(prefix='not-yet-')


def mvn(*args):
    return subprocess.run(['mvn', '-B', '-q', '-o', *args], cwd=ROOT, capture_output=True, text=True)


def pom_list(begin, end):
    pom = open(ROOT + '/pom.xml').read()
    return re.findall(r'<(?:exclude name="|testExclude>)([^"<]+)', pom[pom.index(begin):pom.index(end)])


def set_pom_list(begin, end, lines):
    pom = open(ROOT + '/pom.xml').read()
    a = pom.index(begin) + len(begin) + 1
    b = pom.index(end)
    b = pom.rindex('\n', 0, b) + 1
    open(ROOT + '/pom.xml', 'w').write(pom[:a] + ''.join(lines) + pom[b:])


def all_files():
    out = []
    for d, _, fs in os.walk(SRC):
        out += [os.path.relpath(os.path.join(d, f), SRC) for f in fs]
    return sorted(out)


def expand(patterns, files):
    res = set()
    for p in patterns:
        res |= {f for f in files if f.startswith(p[:-2])} if p.endswith('/**') else {p}
    return res


def graph(files):
    text, pkg, bypkg, byfq = {}, {}, collections.defaultdict(dict), {}
    for f in files:
        t = open(os.path.join(SRC, f), encoding='utf-8', errors='replace').read()
        t = re.sub(r'/\*.*?\*/', ' ', t, flags=re.S)
        text[f] = re.sub(r'(?m)^\s*//.*$', ' ', t)
        m = re.search(r'^\s*package\s+([\w.]+)', text[f], re.M)
        pkg[f] = m.group(1) if m else ''
        for n in set(re.findall(r'\b(?:class|interface|enum|record)\s+([A-Z_]\w*)', text[f])) | {os.path.basename(f).split('.')[0]}:
            bypkg[pkg[f]].setdefault(n, set()).add(f)
            byfq.setdefault(pkg[f] + '.' + n, set()).add(f)
    rdeps = collections.defaultdict(set)
    for f in files:
        t, deps = text[f], set()
        toks = set(re.findall(r'\b([A-Z]\w*)\b', t))
        for n in toks:
            deps |= bypkg[pkg[f]].get(n, set())
        for imp in re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)\s*;?\s*$', t, re.M):
            if imp.endswith('.*'):
                for n in toks:
                    deps |= bypkg.get(imp[:-2], {}).get(n, set())
            else:
                parts = imp.split('.')
                for k in range(len(parts), 1, -1):
                    if '.'.join(parts[:k]) in byfq:
                        deps |= byfq['.'.join(parts[:k])]
                        break
        for q in re.findall(r'\b((?:[a-z]\w*\.)+[A-Z]\w*)', t):
            deps |= byfq.get(q, set())
        for g in deps - {f}:
            rdeps[g].add(f)
    return rdeps


def main():
    files = all_files()
    java = [f for f in files if f.endswith('.java')]
    kts = [f for f in files if f.endswith('.kt')]
    before = expand(pom_list('<!-- NOT-YET-BEGIN -->', '<!-- NOT-YET-END -->'), files)
    # Kotlin first, against every Java file (kotlinc reads Java sources, it does not compile them): the Kotlin
    # files with errors are left out until the Kotlin step passes; the classes of the others serve javac below
    kt_bad = set()
    while True:
        set_pom_list('<!-- NOT-YET-BEGIN -->', '<!-- NOT-YET-END -->', [f'                  <exclude name="{e}"/>\n' for e in sorted(kt_bad)])
        shutil.rmtree(SCRATCH + '/b', ignore_errors=True)
        r = mvn('compile', '-Dbuild.dir=' + SCRATCH + '/b')
        found = set(re.findall(r'(?:included-src|src/main/java)/(\S+?\.kt):\d+:\d+', r.stdout + r.stderr)) - kt_bad
        if not found:
            break
        kt_bad |= found
    kt_classes = SCRATCH + '/kt'
    for kt in kts:
        if kt in kt_bad:
            continue
        d = os.path.dirname(kt)
        names = re.findall(r'(?m)^\s*(?:(?:data|abstract|open|sealed|enum|private|internal)\s+)*(?:class|interface|object)\s+(\w+)', open(os.path.join(SRC, kt)).read())
        names.append(os.path.basename(kt)[:-3] + 'Kt')
        for c in os.listdir(os.path.join(SCRATCH, 'b/classes', d)) if os.path.isdir(os.path.join(SCRATCH, 'b/classes', d)) else []:
            if c.endswith('.class') and re.sub(r'\$.*|\.class$', '', c) in names:
                os.makedirs(os.path.join(kt_classes, d), exist_ok=True)
                shutil.copy(os.path.join(SCRATCH, 'b/classes', d, c), os.path.join(kt_classes, d))
    shutil.rmtree(SCRATCH + '/b')
    mvn('generate-sources', '-Dbuild.dir=' + SCRATCH + '/g')
    mvn('dependency:build-classpath', '-Dmdep.outputFile=' + SCRATCH + '/cp.txt', '-Dbuild.dir=' + SCRATCH + '/g')
    cp = open(SCRATCH + '/cp.txt').read().strip() + ':' + SCRATCH + '/g/classes:' + kt_classes
    lombok = [p for p in cp.split(':') if 'lombok' in p][0]
    extra = [os.path.join(d, f) for top in (ROOT + '/stubs', SCRATCH + '/g/generated-sources/r')
             for d, _, fs in os.walk(top) for f in fs if f.endswith('.java')]
    rdeps = graph(java + kts)

    def close(s):
        res, stack = set(s), list(s)
        while stack:
            for f in rdeps[stack.pop()]:
                if f not in res:
                    res.add(f)
                    stack.append(f)
        return res

    out = close({f for f in java if re.search(r'\.\d+\.java$', f)} | kt_bad)
    while True:
        inc = [f for f in java if f not in out]
        with open(SCRATCH + '/args', 'w') as a:
            a.write('\n'.join([os.path.join(SRC, f) for f in inc] + extra) + '\n')
        r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-proc:full', '-processorpath', lombok,
                            '-cp', cp, '-d', SCRATCH + '/out', '-implicit:none', '@' + SCRATCH + '/args'], capture_output=True, text=True)
        bad = {os.path.relpath(p, SRC) for p in re.findall(r'(?m)^(/\S+?\.java):\d+: error:', r.stderr) if p.startswith(SRC + '/')}
        print(f'{len(inc)} files, {len(bad)} with errors', flush=True)
        if r.returncode == 0:
            break
        if not bad:
            sys.exit('javac failed outside src/main/java:\n' + r.stderr[-3000:])
        # javac runs no annotation processor (lombok) in a round with a "cannot access" error: drop those first
        access = {os.path.relpath(p, SRC) for p in re.findall(r'(?m)^(/\S+?\.java):\d+: error: cannot access', r.stderr) if p.startswith(SRC + '/')}
        out |= close(access or bad)
    first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=ROOT, capture_output=True, text=True).stdout.split()[-1]],
                               cwd=ROOT, capture_output=True, text=True).stdout.split())
    back = sorted(f for f in out - before if 'src/main/java/' + f in first)
    if back:
        sys.exit('these first-commit files would go back on the list (mend them instead):\n' + '\n'.join(back))
    under = collections.defaultdict(lambda: [0, 0])
    for f in files:
        d = os.path.dirname(f)
        while d:
            under[d][0] += 1
            under[d][1] += f in out
            d = os.path.dirname(d)
    full = {d for d, (a, b) in under.items() if a == b}
    pats = set()
    for f in out:
        d, top = os.path.dirname(f), None
        while d:
            top = d if d in full else top
            d = os.path.dirname(d)
        pats.add(top + '/**' if top else f)
    set_pom_list('<!-- NOT-YET-BEGIN -->', '<!-- NOT-YET-END -->', [f'                  <exclude name="{p}"/>\n' for p in sorted(pats)])
    tests = set()
    for _ in range(10):
        set_pom_list('<!-- TEST-NOT-YET-BEGIN -->', '<!-- TEST-NOT-YET-END -->', [f'                <testExclude>{t}</testExclude>\n' for t in sorted(tests)])
        r = mvn('test-compile', '-Dbuild.dir=' + SCRATCH + '/t')
        if r.returncode == 0:
            break
        bad = set(re.findall(ROOT + r'/src/test/java/(\S+?\.java):', r.stdout + r.stderr))
        if not bad:
            sys.exit('the build fails:\n' + (r.stdout + r.stderr)[-3000:])
        tests |= bad
    shutil.rmtree(SCRATCH, ignore_errors=True)
    print(f'not yet: {len(out)} files in {len(pats)} entries; tests left out: {len(tests)}')


if __name__ == '__main__':
    saved = open(ROOT + '/pom.xml').read()
    try:
        main()
    except BaseException:
        # the Kotlin step rewrites the list while it searches: a stop leaves the pom as it was
        open(ROOT + '/pom.xml', 'w').write(saved)
        raise
