# Jetifier's renames for the support-library names in ARouter's classes (arouter-api, arouter-compiler),
# as an AndroidX build applies them: rewrites class-file constants in the given jars and class folders.
import os, sys, struct, zipfile
MAP = {'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
       'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
       'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
       'android/support/annotation/': 'androidx/annotation/'}
MAP.update({k.replace('/', '.'): v.replace('/', '.') for k, v in MAP.items()})
SIZE = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}

def patch(data):
    if b'android/support' not in data and b'android.support' not in data:
        return data
    out, i, k, n = bytearray(data[:10]), 10, 1, struct.unpack('>H', data[8:10])[0]
    while k < n:
        t = data[i]
        if t == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + ln].decode('utf-8', 'surrogatepass')
            for a, b in MAP.items():
                s = s.replace(a, b)
            s = s.encode('utf-8', 'surrogatepass')
            out += b'\x01' + struct.pack('>H', len(s)) + s
            i += 3 + ln
        else:
            out += data[i:i + SIZE[t]]
            i += SIZE[t]
            k += t in (5, 6)
        k += 1
    return bytes(out + data[i:])

for path in sys.argv[1:]:
    if path.endswith('.jar'):
        with zipfile.ZipFile(path) as z:
            entries = [(e, z.read(e.filename)) for e in z.infolist()]
        with zipfile.ZipFile(path, 'w', zipfile.ZIP_DEFLATED) as z:
            for e, d in entries:
                z.writestr(e, patch(d) if e.filename.endswith('.class') else d)
    else:
        for d, _, files in os.walk(path):
            for f in files:
                if f.endswith('.class'):
                    p = os.path.join(d, f)
                    b = open(p, 'rb').read()
                    nb = patch(b)
                    if nb != b:
                        open(p, 'wb').write(nb)
