#!/usr/bin/env bash
# The start command: builds, then runs the app inside Robolectric (test/harness/StartHarness) with
# stubs/server started and the app's hosts pointed at it. Commands come from stdin, one a line:
# dump | click ID|TEXT | tap X Y | type ID TEXT | back | wait MS | shot FILE.png | quit
# Options: -Dstart.activity=CLASS, -Dstart.data=URI (as `am start` would), -Dreader.server=URL.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt >&2 < /dev/null
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djava.io.tmpdir="$PWD/target/tmp" "$@" \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore \
  com.dalsavel.reader.harness.StartHarness
