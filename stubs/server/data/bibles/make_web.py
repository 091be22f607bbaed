# Builds web.db (World English Bible, public domain) from Debian's sword-text-web module with the
# layout of kjv.db and the same chapters: apt-get install sword-text-web libsword-utils;
# mod2imp engWEB2015eb > web.imp; python3 make_web.py web.imp
import re, shutil, sqlite3, sys, os
here = os.path.dirname(os.path.abspath(__file__))
chapters = {("Genesis", 0): [1, 2, 3], ("Psalms", 18): [23], ("John", 42): [1, 2, 3]}
text, key = {}, None
for line in open(sys.argv[1], encoding="utf-8"):
    line = line.rstrip("\n")
    if line.startswith("$$$"): key = line[3:]
    elif key: text[key] = text.get(key, "") + line
out = os.path.join(here, "web.db")
if os.path.exists(out): os.remove(out)
db = sqlite3.connect(out)
src = sqlite3.connect(os.path.join(here, "kjv.db"))
for (sql,) in src.execute("select sql from sqlite_master where type='table'"): db.execute(sql)
db.executemany("insert into book values (?,?,?,?)", src.execute("select * from book"))
n = 0
for (name, book), chs in chapters.items():
    for ch in chs:
        v = 1
        while f"{name} {ch}:{v}" in text:
            s = re.sub(r"<note.*?</note>|<title.*?</title>", " ", text[f"{name} {ch}:{v}"])
            s = re.sub(r"\s+", " ", re.sub(r"<[^>]+>", "", s)).strip()
            s = re.sub(r" ([,.;:?!’”])", r"\1", s)
            n += 1
            db.execute("insert into verse values (?,?,?,?,?)", (n, book, ch - 1, v - 1, s))
            v += 1
db.commit()
