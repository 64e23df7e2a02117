#!/usr/bin/env python3
"""Copies the res of each unpacked AAR into target/aar-res, mended for aapt v1 (which reads API 29 at most and
not what aapt2 accepts), prints the -S arguments for aapt, and writes the AARs' R packages to target/aar-packages.txt.
Usage: aar_res.py TARGET_DIR AAR_FILE..."""
import os, re, shutil, sys

target, aars = sys.argv[1], sys.argv[2:]
out_root = os.path.join(target, "aar-res")
packages, args = [], []
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)
VERSIONED = re.compile(r"-v(\d+)$")


def fix_values(text, macros):
    text = MACRO.sub("", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value.strip())
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


for aar in aars:
    name = os.path.basename(aar)[:-4]
    src = os.path.join(target, "aar", name)
    manifest = os.path.join(src, "AndroidManifest.xml")
    res = os.path.join(src, "res")
    has_res = os.path.isdir(res) and any(os.scandir(res))
    rtxt = os.path.join(src, "R.txt")
    if os.path.exists(manifest) and (has_res or (os.path.exists(rtxt) and os.path.getsize(rtxt) > 0)):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
    if not has_res:
        continue
    dst = os.path.join(out_root, name)
    if not os.path.exists(dst + ".done"):
        shutil.rmtree(dst, ignore_errors=True)
        macros = {}
        for root, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml"):
                    macros.update(dict(MACRO.findall(open(os.path.join(root, f), encoding="utf-8").read())))
        for folder in os.listdir(res):
            v = VERSIONED.search(folder)
            if v and int(v.group(1)) > 29:
                continue
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            for f in os.listdir(os.path.join(res, folder)):
                s, d = os.path.join(res, folder, f), os.path.join(dst, folder, f)
                if not f.endswith(".xml"):
                    shutil.copyfile(s, d)
                    continue
                text = open(s, encoding="utf-8").read()
                if folder.startswith("values"):
                    text = fix_values(text, macros)
                else:
                    for mname, value in macros.items():
                        text = text.replace("@macro/" + mname, value.strip())
                    text = text.replace('"@id/', '"@+id/')
                open(d, "w", encoding="utf-8").write(text)
        open(dst + ".done", "w").close()
    args += ["-S", dst]

open(os.path.join(target, "aar-packages.txt"), "w").write(":".join(packages))
print(" ".join(args))
