#!/usr/bin/env python3
"""Jetifies class files, as Android's Gradle build does for libraries made for the support library: rewrites the
support library's classes that arouter uses (Fragment, ActivityCompat, ActivityOptionsCompat, the annotations) to
AndroidX's in every UTF-8 constant. Usage: jetify.py DIR (all .class files below it)."""
import pathlib, struct, sys

MAP = [(old.replace(b'.', sep), new.replace(b'.', sep)) for sep in (b'/', b'.') for old, new in [
    (b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'),
    (b'android.support.v4.app.ActivityCompat', b'androidx.core.app.ActivityCompat'),
    (b'android.support.v4.app.ActivityOptionsCompat', b'androidx.core.app.ActivityOptionsCompat'),
    (b'android.support.annotation.', b'androidx.annotation.')]]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, i, changed = [data[:10]], 10, 1, False
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n]
            for old, new in MAP:
                text = text.replace(old, new)
            changed |= text != data[pos + 3:pos + 3 + n]
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + n
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b''.join(out) if changed else None

for f in pathlib.Path(sys.argv[1]).rglob('*.class'):
    patched = jetify(f.read_bytes())
    if patched:
        f.write_bytes(patched)
