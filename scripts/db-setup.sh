#!/usr/bin/env bash
# Installs and starts MariaDB when needed, creates database dbo and the settings' user, and (re)loads
# src/main/resources/db/*.sql in name order. Safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."
settings="${REPORT_SETTINGS:-src/main/resources/report.properties}"
setting() { grep -E "^$1=" "$settings" | head -1 | cut -d= -f2-; }
user=$(setting db.user)
password=$(setting db.password)

if ! command -v mariadb >/dev/null 2>&1; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb -u root -e 'select 1' >/dev/null 2>&1; then
	service mariadb start
fi

mariadb -u root <<SQL
CREATE DATABASE IF NOT EXISTS dbo;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
CREATE USER IF NOT EXISTS '$user'@'127.0.0.1' IDENTIFIED BY '$password';
GRANT ALL PRIVILEGES ON dbo.* TO '$user'@'localhost';
GRANT ALL PRIVILEGES ON dbo.* TO '$user'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL

for f in src/main/resources/db/*.sql; do
	echo "loading $f"
	mariadb -u root dbo < "$f"
done
