#!/bin/sh
# Builds the robot and runs a battle file (default battles/melee.battle) headless in Debian's
# Robocode, which prints its results table.
set -e
battle=$(realpath "${1:-$(dirname "$0")/battles/melee.battle}")
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
home=~/.local/share/robocode/1.9.3.9
# The launcher lays out its home, samples included, only on its first start
[ -d "$home" ] || /usr/games/robocode -help > /dev/null
cp target/Centaur.jar "$home/robots/"
# Robocode 1.9.3.9 cannot read robot jars on Java 17 without this
export JDK_JAVA_OPTIONS="--add-opens java.base/sun.net.www.protocol.jar=ALL-UNNAMED"
exec /usr/games/robocode -nodisplay -nosound -battle "$battle"
