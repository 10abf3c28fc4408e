#!/usr/bin/env bash
# The start command: builds, then runs the app inside Robolectric (test/harness/StartHarness) with
# stubs/server started and the app's hosts pointed at it. Commands come from stdin, one a line:
# dump | click ID|TEXT | tap X Y | swipe X1 Y1 X2 Y2 | longpress X Y | type ID TEXT | back | allow | deny
# | wait MS | relaunch [URI] | push JSON | wechat CODE|cancel | weblink URL | webdownload URL [MIMETYPE]
# | choose PKG/CLASS | lowmem | shot FILE.png | quit (see the README).
# Options: -Dstart.activity=CLASS, -Dstart.data=URI (as `am start` would), -Dstart.extra.KEY=VALUE,
# -Dstart.photos=DIR, -Dstart.storage=DIR, -Dstart.network=wifi|mobile|none, -Dstart.wechat=true,
# -Dstart.apk=preset (the installed APK carries the first-run preset book), -Dreader.server=URL.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt >&2 < /dev/null
classes=target/test-classes
if [[ " $* " == *" -Dstart.apk=preset "* ]]; then
  # Robolectric installs the APK that test_config.properties names; this copy names the preset one.
  mkdir -p target/start-preset/com/android/tools
  sed 's#resources\.ap_$#resources-preset.ap_#' target/test-classes/com/android/tools/test_config.properties \
    > target/start-preset/com/android/tools/test_config.properties
  classes=target/start-preset:$classes
fi
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djava.io.tmpdir="$PWD/target/tmp" "$@" \
  -cp "$classes:target/classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore \
  com.dalsavel.reader.harness.StartHarness
