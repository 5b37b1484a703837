#!/usr/bin/env bash
# Runs the back-end stand-in (BackendServer.java) on a fresh copy of stubs/server/data.json, kept in
# target/server/data.json; the shipped data.json is never written.
#   bash stubs/server/serve.sh                -> server in the foreground
#   bash stubs/server/serve.sh mvn -B test    -> server in the background (log: target/server/server.log),
#                                                runs the command, stops the server, exits with its code
set -u
root="$(cd "$(dirname "$0")/../.." && pwd)"
port=18080
up() { (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; }
if up; then echo "serve.sh: port $port is already in use" >&2; exit 1; fi
mkdir -p "$root/target/server"
cp "$root/stubs/server/data.json" "$root/target/server/data.json"
server=(java "$root/stubs/server/BackendServer.java" "$root/target/server/data.json")
[ $# -eq 0 ] && exec "${server[@]}"
"${server[@]}" > "$root/target/server/server.log" 2>&1 &
pid=$!
trap 'kill "$pid" 2>/dev/null; wait "$pid" 2>/dev/null' EXIT
started() { grep -q '^BackendServer on' "$root/target/server/server.log"; }
for _ in $(seq 120); do  # up to 60 s: the source launch compiles first; the line is printed once listening
  started && break
  kill -0 "$pid" 2>/dev/null || break
  sleep 0.5
done
started || { echo "serve.sh: server did not start, see target/server/server.log" >&2; exit 1; }
"$@"
