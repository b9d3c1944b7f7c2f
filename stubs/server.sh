#!/usr/bin/env bash
# Stand-in for the app's own server, which cannot be had here. It serves the app's calls
# (drawerlist, dashboard) and the images and pages they name from the files in stubs/www, at the
# address that server_url in src/main/res/values/strings.xml names.
exec python3 -m http.server 8080 --bind 127.0.0.1 --directory "$(dirname "$0")/www"
