# Makes src/main/assets/antivirus.db: one table of known-bad package names.
# Run from the project folder: python3 tools/make_antivirus_db.py
import os, sqlite3

PATH = "src/main/assets/antivirus.db"
NAMES = ["com.sample.virus.trojan", "com.sample.virus.smsfraud", "com.sample.virus.adware",
         "com.sample.virus.spyware"]

if os.path.exists(PATH):
    os.remove(PATH)
db = sqlite3.connect(PATH)
db.execute("CREATE TABLE virus (package_name TEXT PRIMARY KEY)")
db.executemany("INSERT INTO virus (package_name) VALUES (?)", [(n,) for n in NAMES])
db.commit()
db.execute("VACUUM")
db.close()
