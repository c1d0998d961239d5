#!/usr/bin/env bash
# Starts the analytics program with the servers its config.json points at, all on 127.0.0.1:
# ZooKeeper (2181), Kafka 0.8.2 (9092, topic AnalyticsIM), the MongoDB stand-in of stubs/mongo
# (27017) and Runner. Ctrl-C stops them all.
#   bash start.sh                       start everything
#   bash start.sh send < incidents.json send each line to the topic (Kafka's console producer)
#   bash start.sh show DB COLLECTION    print the documents of a collection
set -euo pipefail
cd "$(dirname "$0")"
work=target/run
mkdir -p "$work"
if [ ! -s "$work/classpath" ] || [ pom.xml -nt "$work/classpath" ]; then
  mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$work/classpath"
fi
cp="target/classes:$(cat "$work/classpath")"
standin_cp=$(tr ':' '\n' < "$work/classpath" | grep -E 'mongo-java-server|netty-[a-z-]+-4\.1|slf4j-api-' | paste -sd:)

case "${1:-start}" in
  send)
    exec java -cp "$cp" kafka.tools.ConsoleProducer --broker-list 127.0.0.1:9092 --topic AnalyticsIM ;;
  show)
    printf '%s\n' "new com.mongodb.MongoClient(\"127.0.0.1\").getDatabase(\"$2\").getCollection(\"$3\").find().forEach((java.util.function.Consumer<org.bson.Document>) d -> System.out.println(d.toJson()));" '/exit' \
      | jshell -q --class-path "$cp" - 2>/dev/null
    exit 0 ;;
esac

mvn -q -B compile
# the broker first, and waited for: its shutdown needs ZooKeeper
trap '[ -z "${kafka:-}" ] || { kill $kafka && wait $kafka; } 2>/dev/null || true; kill $(jobs -p) 2>/dev/null' EXIT
java -cp "$standin_cp" stubs/mongo/MongoStandIn.java 27017 &
rm -rf "$work/zk" "$work/kafka-logs"
java -cp "$cp" org.apache.zookeeper.server.ZooKeeperServerMain 2181 "$work/zk" > "$work/zookeeper.log" 2>&1 &
sleep 3
cat > "$work/server.properties" <<PROPS
broker.id=0
host.name=127.0.0.1
port=9092
zookeeper.connect=127.0.0.1:2181
log.dirs=$work/kafka-logs
PROPS
java -cp "$cp" kafka.Kafka "$work/server.properties" > "$work/kafka.log" 2>&1 &
kafka=$!
sleep 5
java -cp "$cp" kafka.admin.TopicCommand --zookeeper 127.0.0.1:2181 --create --topic AnalyticsIM \
  --partitions 1 --replication-factor 1
java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.nio=ALL-UNNAMED \
  --add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/sun.nio.ch=ALL-UNNAMED \
  -cp "src/main/resources:$cp" com.taldavel.atom.analytics.Runner config=/config.json
