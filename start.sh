#!/usr/bin/env bash
# Builds the app and starts it on Robolectric (no device): the backend stand-in in the same
# process, then the app's launcher activity and every screen it opens (see src/test/java/launcher).
# Options: -Dserver.port=8686 and -Dserver.url=http://127.0.0.1:8686 may be given as arguments.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
rm -rf target/screens
java -Drobolectric.usePreinstrumentedJars=false "$@" \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" launcher.Launcher
