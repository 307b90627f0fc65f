#!/usr/bin/env bash
# Builds the native stand-in (see yysignalsdk.c) into a folder found through java.library.path.
#   build.sh JAVA_HOME OUT_DIR
set -euo pipefail
java_home="$1"
out="$2"
here="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$out"
# YYSdk loads c++_shared first: an empty library stands in for it.
cc -shared -fPIC -o "$out/libc++_shared.so" -x c /dev/null
cc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
   -o "$out/libyysignalsdk.so" "$here/yysignalsdk.c"
