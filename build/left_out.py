#!/usr/bin/env python3
"""Remakes app/left-out.txt: compiles the app, leaves out each file with an error and each file that needs a
declaration of a left-out file, and repeats until the rest compiles. The "Copies" group of the list is kept as it is.

  python3 build/left_out.py [--from-scratch]
"""
import collections, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, "app/src/main/java")
LIST = os.path.join(ROOT, "app/left-out.txt")
ERROR = re.compile(r"app/target/src/(.+?\.(?:kt|java))")
HEAD = "# Files of src/main/java that the build leaves out; README says why.\n"
COPIES = "# Copies: the class stands in another file too, and the build keeps that one.\n"
FAILING = "# Files that fail to compile for want of a class, member or library, or that need such a file.\n"


def read():
    copies, failing, group = [], [], None
    for line in open(LIST, encoding="utf-8"):
        if line.startswith("#"):
            group = copies if line == COPIES else failing if line == FAILING else group
        elif line.strip() and group is not None:
            group.append(line.strip())
    return copies, failing


def write(copies, failing):
    with open(LIST, "w", encoding="utf-8") as f:
        f.write(HEAD + COPIES + "".join(c + "\n" for c in copies) + FAILING)
        f.write("".join(p + "\n" for p in sorted(set(failing) - set(copies))))


def scan():
    """Each file's package, top-level declarations, imports, words and the names it calls bare."""
    info = {}
    for root, _, files in os.walk(JAVA):
        for name in files:
            if not name.endswith((".kt", ".java")):
                continue
            rel = os.path.relpath(os.path.join(root, name), JAVA)
            text = open(os.path.join(root, name), encoding="utf-8", errors="replace").read()
            text = re.sub(r"//[^\n]*", "", re.sub(r"/\*.*?\*/", "", text, flags=re.S))
            text = re.sub(r'"(?:\\.|[^"\\\n])*"', '""', text)
            package = re.search(r"^\s*package\s+([\w.`]+)", text, re.M)
            if name.endswith(".java"):
                decl = re.findall(r"^(?:public\s+|final\s+|abstract\s+)*(?:class|interface|enum|@interface)\s+(\w+)", text, re.M)
            else:
                decl = re.findall(r"^(?:[\w@][\w@()\"., ]*\s)?(?:class|interface|object|enum class|typealias)\s+(\w+)", text, re.M) + \
                    re.findall(r"^(?:[\w@][\w@()\"., ]*\s)?(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[^\s(:=]*\.)?(\w+)\s*[(:=]", text, re.M)
            own = set(re.findall(r"\b(?:class|interface|object|enum)\s+(\w+)", text))  # its own classes, nested ones too
            info[rel] = (package.group(1).replace("`", "") if package else "", set(decl),
                         {i.replace("`", "") for i in re.findall(r"^\s*import\s+(?:static\s+)?([\w.`]+)", text, re.M)},
                         set(re.findall(r"\b[A-Za-z_]\w*\b", text)) - own, set(re.findall(r"(?<![\w.])([a-z]\w*)\s*\(", text)))
    return info


def closure(info, left):
    """Adds the files that import, or name in the same package, a declaration of a left-out file."""
    left = set(left)
    by_package = collections.defaultdict(list)
    for rel, (package, *_) in info.items():
        by_package[package].append(rel)
    changed = True
    while changed:
        changed = False
        qualified, simple = set(), collections.defaultdict(set)
        for rel in left & info.keys():
            package, decl = info[rel][:2]
            qualified.update(package + "." + d for d in decl)
            simple[package].update(decl)
        kept_decl = {p: set().union(*(info[r][1] for r in rels if r not in left)) for p, rels in by_package.items()}
        qualified -= {p + "." + d for p, decl in kept_decl.items() for d in decl}  # still declared by a kept file
        for rel, (package, _, imports, words, calls) in info.items():
            if rel in left:
                continue
            names = simple.get(package, set()) - kept_decl[package] - {i.rsplit(".", 1)[-1] for i in imports}
            if any(i in qualified or i.rsplit(".", 1)[0] in qualified for i in imports) or \
                    {n for n in names if n[0].isupper()} & words or {n for n in names if n[0].islower()} & calls:
                left.add(rel)
                changed = True
    return left


def main():
    copies, failing = read()
    if "--from-scratch" in sys.argv:
        failing = []
    write(copies, failing)
    info = scan()
    rounds = 0
    while True:
        shutil.rmtree(os.path.join(ROOT, "app/target/classes"), ignore_errors=True)  # no class of an earlier round
        run = subprocess.run(["mvn", "-B", "-o", "compile", "-pl", "app", "-am"], cwd=ROOT, capture_output=True, text=True)
        rounds += 1
        with open(os.path.join(ROOT, "app/target/left-out-round-%d.log" % rounds), "w", encoding="utf-8") as log:
            log.write(run.stdout)
        bad = {m.group(1) for line in run.stdout.splitlines() if line.startswith("[ERROR]") for m in [ERROR.search(line)] if m}
        if run.returncode == 0 or not bad:
            print("compiles" if run.returncode == 0 else run.stdout[-3000:])
            return run.returncode
        failing = sorted(closure(info, set(failing) | bad | set(copies)) - set(copies))
        print("%d files with errors; %d left out" % (len(bad), len(failing)), flush=True)
        write(copies, failing)


if __name__ == "__main__":
    sys.exit(main())
