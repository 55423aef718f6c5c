#!/bin/sh
# Stand-in for a real server's chassis (power and identify) behind the BMC.
# ipmi_sim runs it as: chassis.sh <mc> get power | chassis.sh <mc> set <parm> <value> [...]
# Power is kept in $BMC_STATE/power (default /tmp/smc-bmc); identify and reset are printed.
dir=${BMC_STATE:-/tmp/smc-bmc}
mkdir -p "$dir"
shift
op=$1
shift
case $op in
get)
	for p; do
		case $p in
		power) echo "power:$(cat "$dir/power" 2>/dev/null || echo 1)" ;;
		boot) echo "boot:default" ;;
		*) echo "Invalid parameter: $p"; exit 1 ;;
		esac
	done ;;
set)
	while [ $# -ge 2 ]; do
		case $1 in
		power) echo "$2" > "$dir/power" ;;
		reset|identify|boot|shutdown) echo "chassis $1 $2" >&2 ;;
		*) echo "Invalid parameter: $1"; exit 1 ;;
		esac
		shift 2
	done ;;
*)
	exit 1 ;;
esac
