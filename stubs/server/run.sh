#!/bin/bash
# Starts the shop API stand-in on this machine's loopback: bash stubs/server/run.sh [port] (default 8790).
# The app reaches it through its server setting (README: "Server setting").
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -q -ntp test-compile >/dev/null
exec java -cp target/test-classes:$(find ~/.m2/repository/com/google/code/gson/gson/2.8.9 -name 'gson-2.8.9.jar') shopstub.ShopServer "$@"
