#!/usr/bin/env python3
"""Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).

Unpacks each AAR's classes into the class path, links src/main/res with the AARs' res through
Debian's aapt v1, writes the resources .ap_ that Robolectric loads, the R classes of the app,
its module packages and each library package (from aapt's symbol file), and Robolectric's
com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP = 'com.king.skg'
MODULES = ['com.landanex.common', 'com.landanex.main', 'com.landanex.user', 'com.landanex.home',
           'com.landanex.business', 'com.landanex.teaching', 'com.landanex.audio', 'com.landanex.warning',
           'com.landanex.service', 'com.landanex.device', 'com.landanex.exdevice',
           'com.landanex.device.module.conversiondata']
TEST_ONLY = {'monitor'}


def unpack_classes(aar, dest):
    jars = [os.path.join(aar, 'classes.jar')]
    if os.path.isdir(os.path.join(aar, 'libs')):
        jars += [os.path.join(aar, 'libs', f) for f in sorted(os.listdir(os.path.join(aar, 'libs'))) if f.endswith('.jar')]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for e in z.namelist():
                    # .kotlin_module files name the files of a library's top-level Kotlin
                    # functions (bundleOf, viewModelScope ...): kotlinc needs them to see those.
                    if (e.endswith('.class') and not e.startswith('META-INF/')) or e.endswith('.kotlin_module'):
                        data = z.read(e)
                        if e.endswith('.class') and (b'android/support/' in data or b'android.support.' in data):
                            data = jetify(data)
                        out = os.path.join(dest, e)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, 'wb') as o:
                            o.write(data)


# Libraries published against the old support library (SmartRefreshLayout) name its classes;
# Android builds rewrite them to AndroidX (jetifier). The same is done here on the class files'
# constant pools, for the support classes those libraries use.
SUPPORT_TO_ANDROIDX = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/app/ActivityCompat', 'androidx/core/app/ActivityCompat'),
    ('android/support/v4/app/ActivityOptionsCompat', 'androidx/core/app/ActivityOptionsCompat'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
]


def jetify(data):
    """Rewrites support-library class names in the UTF-8 constants of a class file."""
    n = int.from_bytes(data[8:10], 'big')
    out, i, k = [data[:10]], 10, 1
    while k < n:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length]
            for old, new in SUPPORT_TO_ANDROIDX:
                for a, b in ((old, new), (old.replace('/', '.'), new.replace('/', '.'))):
                    text = text.replace(a.encode(), b.encode())
            out.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4}.get(tag, 5)
            out.append(data[i:i + size])
            i += size
            if tag in (5, 6):
                k += 1
        k += 1
    out.append(data[i:])
    return b''.join(out)


ID_TAG = re.compile(r'<id\s+name=')
ANDROID_ATTR = re.compile(r'<attr\b[^>]*name="android:[^>]*>')
FORMAT = re.compile(r'\s+format="[^"]*"')
FORWARD_ID = re.compile(r'(?<![+:\w])@id/')


def copy_res(src, dst):
    for d, _, files in os.walk(src):
        rel = os.path.relpath(d, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            s, t = os.path.join(d, f), os.path.join(dst, rel, f)
            if f.endswith('.xml'):
                text = open(s, encoding='utf-8').read()
                if rel.startswith('values'):
                    text = ID_TAG.sub('<item type="id" name=', text)
                    text = ANDROID_ATTR.sub(lambda m: FORMAT.sub('', m.group(0)), text)
                else:
                    text = FORWARD_ID.sub('@+id/', text)
                open(t, 'w', encoding='utf-8').write(text)
            else:
                shutil.copyfile(s, t)


def read_symbols(path):
    rows = []
    for line in open(path, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            rows.append(parts)
    return rows


def write_r(package, rows, out):
    by_type = {}
    for kind, typ, name, value in rows:
        by_type.setdefault(typ, []).append((kind, name, value))
    lines = ['/* Written by tools/android_res.py from aapt\'s symbols. */', 'package %s;' % package, '',
             'public final class R {']
    for typ in sorted(by_type):
        lines.append('  public static final class %s {' % typ)
        for kind, name, value in by_type[typ]:
            if kind == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    text = '\n'.join(lines) + '\n'
    path = os.path.join(out, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if not os.path.exists(path) or open(path).read() != text:
        open(path, 'w').write(text)


def clean_app_classes(classes):
    """Drops the app's and the stand-ins' classes of an earlier build, so that what left the build
    can't still be found; the libraries' unpacked classes stay."""
    shutil.rmtree(os.path.join(T, 'kotlin-classes'), ignore_errors=True)
    for d in ['com/landanex', 'com/king', 'com/selvobex', 'com/alibaba/android/arouter/routes']:
        shutil.rmtree(os.path.join(classes, d), ignore_errors=True)
    for d, _, files in os.walk(os.path.join(ROOT, 'stubs', 'java')):
        out = os.path.join(classes, os.path.relpath(d, os.path.join(ROOT, 'stubs', 'java')))
        if files and os.path.isdir(out):
            for f in os.listdir(out):
                if f.endswith('.class'):
                    os.remove(os.path.join(out, f))


def main():
    aars_dir = os.path.join(T, 'aars')
    for f in sorted(os.listdir(os.path.join(T, 'aar-files'))):
        d = os.path.join(aars_dir, f[:-4])
        if f.endswith('.aar') and not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(T, 'aar-files', f)) as z:
                z.extractall(d)
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    clean_app_classes(classes)
    res_dirs, assets, libs = [], [], []
    aar_res = os.path.join(T, 'aar-res')
    shutil.rmtree(aar_res, ignore_errors=True)
    for name in sorted(os.listdir(aars_dir)):
        aar = os.path.join(aars_dir, name)
        unpack_classes(aar, test_classes if name in TEST_ONLY else classes)
        if name in TEST_ONLY:
            continue
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        package = ET.parse(manifest).getroot().get('package') if os.path.isfile(manifest) else None
        if os.path.isdir(os.path.join(aar, 'res')):
            copy_res(os.path.join(aar, 'res'), os.path.join(aar_res, name))
            res_dirs.append(os.path.join(aar_res, name))
        if os.path.isdir(os.path.join(aar, 'assets')):
            assets.append(os.path.join(aar, 'assets'))
        if package and os.path.isfile(os.path.join(aar, 'R.txt')):
            libs.append((package, os.path.join(aar, 'R.txt')))

    merged_assets = os.path.join(T, 'merged-assets')
    shutil.rmtree(merged_assets, ignore_errors=True)
    os.makedirs(merged_assets)
    for a in assets + [os.path.join(ROOT, 'src/main/assets')]:
        if os.path.isdir(a):
            shutil.copytree(a, merged_assets, dirs_exist_ok=True)

    sym = os.path.join(T, 'r-symbols')
    os.makedirs(sym, exist_ok=True)
    os.makedirs(os.path.join(T, 'aapt-java'), exist_ok=True)
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-A', merged_assets, '-F', apk, '-J', os.path.join(T, 'aapt-java'), '--output-text-symbols', sym]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)

    rows = read_symbols(os.path.join(sym, 'R.txt'))
    values = {(typ, name): (kind, value) for kind, typ, name, value in rows}
    out = os.path.join(T, 'generated-sources', 'r')
    for package in [APP] + MODULES:
        write_r(package, rows, out)
    done = set([APP] + MODULES)
    for package, rtxt in libs:
        if package in done:
            continue
        done.add(package)
        mine = [(values[(t, n)][0], t, n, values[(t, n)][1]) for _, t, n, _ in read_symbols(rtxt) if (t, n) in values]
        write_r(package, mine, out)

    cfg = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_assets=%s\n' % merged_assets)
        f.write('android_custom_package=%s\n' % APP)


if __name__ == '__main__':
    main()
