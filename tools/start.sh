#!/usr/bin/env bash
# Starts the server stand-in (stubs/) on this machine, port 8765, and launches the app's LaunchActivity under
# Robolectric, its host; the screen it reaches is saved as target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java -cp "target/classes:$(cat target/cp.txt)" stubserver.StubServer 8765 & server=$!
trap 'kill $server' EXIT
mvn -q -B surefire:test -Dtest=LaunchApp -Dsylavio.baseurl=http://127.0.0.1:8765/
