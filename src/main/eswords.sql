-- The word database shipped as res/raw/eswords. Remade from src/main with espeak-ng, sox and sqlite3:
--   mkdir -p /tmp/eswords-clips && sed -n "s/^(\([0-9]*\), '\([^']*\)'.*/\1 \2/p" eswords.sql | while read id w; do espeak-ng -v es -w /tmp/eswords-clips/w.wav "$w" && sox -R /tmp/eswords-clips/w.wav -r 8000 -c 1 -b 8 /tmp/eswords-clips/$id.wav silence 1 0.02 1% reverse silence 1 0.02 1% reverse; done
--   rm -f res/raw/eswords && sqlite3 res/raw/eswords < eswords.sql

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- One row per word; en, vi and fr are the languageAlias columns, catid the R.array.category index.
CREATE TABLE vocabulary (_id INTEGER PRIMARY KEY, es TEXT, en TEXT, vi TEXT, fr TEXT, vi_unaccent TEXT,
    type TEXT, catid INTEGER, flag INTEGER DEFAULT 0, isremember INTEGER DEFAULT 0, data BLOB);

-- One row per block of ten words (_id g = words (g-1)*10+1 .. g*10), row 0 the bookmarked words; flag 1 = done.
CREATE TABLE Review (_id INTEGER PRIMARY KEY, flag INTEGER DEFAULT 0);
CREATE TABLE practice (_id INTEGER PRIMARY KEY, flag INTEGER DEFAULT 0);

INSERT INTO vocabulary (_id, es, en, vi, fr, vi_unaccent, type, catid) VALUES
(1, 'hola', 'hello', 'xin chào', 'salut', 'xin chao', '', 1),
(2, 'adiós', 'goodbye', 'tạm biệt', 'au revoir', 'tam biet', '', 1),
(3, 'buenos días', 'good morning', 'chào buổi sáng', 'bonjour', 'chao buoi sang', '', 1),
(4, 'buenas tardes', 'good afternoon', 'chào buổi chiều', 'bon après-midi', 'chao buoi chieu', '', 1),
(5, 'buenas noches', 'good night', 'chúc ngủ ngon', 'bonne nuit', 'chuc ngu ngon', '', 1),
(6, 'gracias', 'thank you', 'cảm ơn', 'merci', 'cam on', '', 1),
(7, 'por favor', 'please', 'làm ơn', 's''il vous plaît', 'lam on', '', 1),
(8, 'perdón', 'sorry', 'xin lỗi', 'pardon', 'xin loi', '', 1),
(9, 'bienvenido', 'welcome', 'chào mừng', 'bienvenue', 'chao mung', '', 1),
(10, 'hasta luego', 'see you later', 'hẹn gặp lại', 'à plus tard', 'hen gap lai', '', 1),
(11, 'pan', 'bread', 'bánh mì', 'pain', 'banh mi', 'n.', 2),
(12, 'agua', 'water', 'nước', 'eau', 'nuoc', 'n.', 2),
(13, 'leche', 'milk', 'sữa', 'lait', 'sua', 'n.', 2),
(14, 'queso', 'cheese', 'phô mai', 'fromage', 'pho mai', 'n.', 2),
(15, 'manzana', 'apple', 'táo', 'pomme', 'tao', 'n.', 2),
(16, 'arroz', 'rice', 'cơm', 'riz', 'com', 'n.', 2),
(17, 'huevo', 'egg', 'trứng', 'œuf', 'trung', 'n.', 2),
(18, 'carne', 'meat', 'thịt', 'viande', 'thit', 'n.', 2),
(19, 'pescado', 'fish', 'cá', 'poisson', 'ca', 'n.', 2),
(20, 'sopa', 'soup', 'súp', 'soupe', 'sup', 'n.', 2),
(21, 'perro', 'dog', 'chó', 'chien', 'cho', 'n.', 3),
(22, 'gato', 'cat', 'mèo', 'chat', 'meo', 'n.', 3),
(23, 'caballo', 'horse', 'ngựa', 'cheval', 'ngua', 'n.', 3),
(24, 'vaca', 'cow', 'bò', 'vache', 'bo', 'n.', 3),
(25, 'pájaro', 'bird', 'chim', 'oiseau', 'chim', 'n.', 3),
(26, 'ratón', 'mouse', 'chuột', 'souris', 'chuot', 'n.', 3),
(27, 'cerdo', 'pig', 'lợn', 'cochon', 'lon', 'n.', 3),
(28, 'oveja', 'sheep', 'cừu', 'mouton', 'cuu', 'n.', 3),
(29, 'conejo', 'rabbit', 'thỏ', 'lapin', 'tho', 'n.', 3),
(30, 'león', 'lion', 'sư tử', 'lion', 'su tu', 'n.', 3);

-- Spanish spaces are stored as U+00A0, as the search and the screens expect.
UPDATE vocabulary SET es = replace(es, ' ', char(160));
-- Each word's clip: 8 kHz mono 8-bit WAV spoken by espeak-ng (first command above).
UPDATE vocabulary SET data = readfile('/tmp/eswords-clips/' || _id || '.wav');

INSERT INTO Review (_id) VALUES (0), (1), (2), (3);
INSERT INTO practice (_id) VALUES (0), (1), (2), (3);

VACUUM;
