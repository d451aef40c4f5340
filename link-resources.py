#!/usr/bin/env python3
"""Links the app's resources with those of its AARs by Debian's aapt (aapt 1), for Robolectric.

Usage: link-resources.py AAR_DIR  (the AARs and android-all 14, copied there by Maven)
Writes, beside AAR_DIR: resources.ap_ (the linked package), generated-sources/r (the libraries'
R classes; the app's own R is the first commit's) and aar-classes.jar (every AAR's classes).
aapt 1 wants attr as type 0x01, where the first commit's R has anim; public.xml pins attr there
and this script swaps types 0x01 and 0x04 back in the package and the R classes."""
import glob
import os
import re
import struct
import subprocess
import sys
import zipfile

aar_dir = os.path.abspath(sys.argv[1])
target = os.path.dirname(aar_dir)
gen = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.ap_')
APP_PACKAGE = 'com.github.torrozo.randomradio'


def unpack_aars():
    """Unzips each AAR, merges their classes into one jar, returns their res dirs and packages."""
    res_dirs, packages, seen = [], [], set()
    with zipfile.ZipFile(os.path.join(target, 'aar-classes.jar'), 'w') as merged:
        for aar in sorted(glob.glob(aar_dir + '/*.aar')):
            out = aar[:-4]
            zipfile.ZipFile(aar).extractall(out)
            for jar in [out + '/classes.jar'] + glob.glob(out + '/libs/*.jar'):
                with zipfile.ZipFile(jar) as z:
                    for name in z.namelist():
                        if name not in seen and not name.endswith('/'):
                            seen.add(name)
                            merged.writestr(name, z.read(name))
            manifest = open(out + '/AndroidManifest.xml').read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            if os.path.isdir(out + '/res'):
                res_dirs.append(out + '/res')
    return res_dirs, packages


def fix_library_res(res_dirs):
    """Rewrites what aapt 2 accepts and aapt 1 refuses in the libraries' res."""
    files = [f for d in res_dirs for f in glob.glob(d + '/*/*.xml')]
    macros = {}
    for f in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[name] = value
    for f in files:
        text = open(f).read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
        new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                     r'<item type="dimen" name="\1" format="fraction">\2</item>', new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
        new = re.sub(r'<attr (name="android:[^"]+") format="[^"]*"', r'<attr \1', new)
        if '/layout' in f:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(f, 'w').write(new)


def swap(ref):
    """Exchanges the app package's types 0x01 and 0x04 in a resource id."""
    if ref >> 24 == 0x7f and (ref >> 16) & 0xff in (1, 4):
        return ref ^ (5 << 16)
    return ref


def swap_value(data, at):
    """Swaps the id of the Res_value at offset at when it is a reference or an attribute."""
    if data[at + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', data, at + 4, swap(struct.unpack_from('<I', data, at + 4)[0]))


def swap_arsc(data):
    pos = struct.unpack_from('<H', data, 2)[0]
    while pos < len(data):
        kind, header, size = struct.unpack_from('<HHI', data, pos)
        if kind == 0x0200:  # the package: its type strings, then typeSpec and type chunks
            type_strings = pos + struct.unpack_from('<I', data, pos + 268)[0]
            offsets = type_strings + struct.unpack_from('<H', data, type_strings + 2)[0]
            first, fourth = struct.unpack_from('<I', data, offsets)[0], struct.unpack_from('<I', data, offsets + 12)[0]
            struct.pack_into('<I', data, offsets, fourth)
            struct.pack_into('<I', data, offsets + 12, first)
            chunk = pos + header
            while chunk < pos + size:
                kind, chunk_header, chunk_size = struct.unpack_from('<HHI', data, chunk)
                if kind in (0x0201, 0x0202) and data[chunk + 8] in (1, 4):
                    data[chunk + 8] ^= 5
                if kind == 0x0201:
                    swap_entries(data, chunk, chunk_header)
                chunk += chunk_size
        pos += size


def swap_entries(data, chunk, header):
    count, start = struct.unpack_from('<II', data, chunk + 12)
    for i in range(count):
        offset = struct.unpack_from('<I', data, chunk + header + 4 * i)[0]
        if offset == 0xffffffff:
            continue
        entry = chunk + start + offset
        entry_size, flags = struct.unpack_from('<HH', data, entry)
        if flags & 1:  # a bag: parent, then name/value pairs
            parent, pairs = struct.unpack_from('<II', data, entry + 8)
            struct.pack_into('<I', data, entry + 8, swap(parent))
            for k in range(pairs):
                at = entry + entry_size + 12 * k
                struct.pack_into('<I', data, at, swap(struct.unpack_from('<I', data, at)[0]))
                swap_value(data, at + 4)
        else:
            swap_value(data, entry + entry_size)


def swap_xml(data):
    pos = struct.unpack_from('<H', data, 2)[0]
    while pos < len(data):
        kind, header, size = struct.unpack_from('<HHI', data, pos)
        if kind == 0x0180:  # the resource map: one attribute id per name
            for at in range(pos + header, pos + size, 4):
                struct.pack_into('<I', data, at, swap(struct.unpack_from('<I', data, at)[0]))
        elif kind == 0x0102:  # a start tag: its attributes' typed values
            start, attr_size, count = struct.unpack_from('<HHH', data, pos + header + 8)
            for k in range(count):
                swap_value(data, pos + header + start + attr_size * k + 12)
        elif kind == 0x0104:
            swap_value(data, pos + header + 4)
        pos += size


def main():
    res_dirs, packages = unpack_aars()
    fix_library_res(res_dirs)
    extra = sorted(set(packages) - {'androidx.navigation.common'}) + ['com.google.android.exoplayer2']
    framework = glob.glob(aar_dir + '/android-all-*.jar')[0]
    os.makedirs(gen, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res', '-I', framework,
               '-J', gen, '--extra-packages', ':'.join(extra), '-F', apk]
    for d in res_dirs:
        command += ['-S', d]
    subprocess.run(command, check=True)
    os.remove(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java'))

    with zipfile.ZipFile(apk) as z:
        entries = [(info, bytearray(z.read(info))) for info in z.infolist()]
    with zipfile.ZipFile(apk, 'w') as z:
        for info, data in entries:
            if info.filename == 'resources.arsc':
                swap_arsc(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                swap_xml(data)
            z.writestr(info, bytes(data))
    for r in glob.glob(gen + '/**/R.java', recursive=True):
        text = open(r).read()
        open(r, 'w').write(re.sub(r'0x7f0([14])', lambda m: '0x7f0' + '41'['14'.index(m.group(1))], text))


main()
