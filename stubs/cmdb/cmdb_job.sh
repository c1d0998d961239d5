#!/bin/sh
# STAND-IN FOR THE CMDB LOAD JOB that BaseElementPayload and BaseRelationPayload start as
# ${jboss.server.config.dir}<jobName> host port database username password schema file. The real
# job belongs to another program; this one loads the CSV file (its header names the columns) into
# <schema>.base_relation when the header has a "source" column, else into <schema>.base_element.
header=$(head -n 1 "$7")
case "$header" in
  *source*) table=base_relation ;;
  *) table=base_element ;;
esac
PGPASSWORD="$5" exec psql -q -h "$1" -p "$2" -U "$4" -d "$3" -c "\\copy $6.$table($header) from '$7' csv header"
