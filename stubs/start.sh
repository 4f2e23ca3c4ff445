#!/usr/bin/env bash
# Starts the stand-in results server (stubs/ResultsServer.java, not the real site) on a free
# loopback port and runs lottery.gui.StartApp under Robolectric against it: the launcher loads the
# state's draws and prints its status line and screen buttons. http.proxyHost / http.proxyPort
# point the app's http requests at the stand-in; the app's URLs are unchanged.
# Usage: bash stubs/start.sh STATE PICK TIME [DRAWS_CSV]     e.g. bash stubs/start.sh Texas pick3 both
set -euo pipefail
cd "$(dirname "$0")/.."
if [ $# -lt 3 ]; then
  echo "usage: bash stubs/start.sh STATE PICK TIME [DRAWS_CSV]  (PICK: pick3|pick4, TIME: midday|evening|both)" >&2
  exit 2
fi
csv=${4:-stubs/draws.csv}

mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test

portfile=$(mktemp)
java stubs/ResultsServer.java 0 "$csv" > "$portfile" &
server=$!
trap 'kill $server 2>/dev/null; rm -f "$portfile"' EXIT
for _ in $(seq 200); do [ -s "$portfile" ] && break; sleep 0.1; done
port=$(head -n 1 "$portfile")

java -cp "target/test-classes:target/classes:$(cat target/test.classpath)" \
  -Drobolectric.usePreinstrumentedJars=false \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" \
  lottery.gui.StartApp "$1" "$2" "$3"
