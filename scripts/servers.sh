#!/usr/bin/env bash
# Starts the servers that the tests and the example use on this machine, when they are not running:
# Redis (Debian's redis-server, installed when missing) on 6379, and the MQ stand-in of stubs/ on 9876.
set -euo pipefail
cd "$(dirname "$0")/.."
sudo=$([ "$(id -u)" = 0 ] || echo sudo)

if ! command -v redis-server >/dev/null; then
    $sudo apt-get update
    $sudo env DEBIAN_FRONTEND=noninteractive apt-get install -y redis-server
fi
if ! redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1; then
    redis-server --bind 127.0.0.1 --port 6379 --daemonize yes
    until redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1; do sleep 0.2; done
fi
echo "Redis running on 127.0.0.1:6379"

if ! (exec 3<>/dev/tcp/127.0.0.1/9876) 2>/dev/null; then
    mvn -q -B -f stubs/pom.xml compile
    log=stubs/target/mq-stand-in.log
    setsid nohup mvn -q -B -f stubs/pom.xml exec:java >"$log" 2>&1 </dev/null &
    for _ in $(seq 120); do
        grep -q "MQ stand-in ready" "$log" && break
        sleep 1
    done
    grep "MQ stand-in ready" "$log" || { cat "$log"; exit 1; }
fi
