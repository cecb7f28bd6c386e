-- The tables that the library reads (Oracle DDL; H2 in its Oracle mode runs it as well).

-- AP log formats: CMAOApLogWriter.getAPLogFmt.
-- プログラムＩＤ: a program ID or its prefix, '?' as a wildcard ('?????????' for every program).
-- フラグ: '@' error, 'W' warning, ' ' or NULL information, 'L' low information.
CREATE TABLE PSＡＰログフォーマット情報 (
    プログラムＩＤ VARCHAR2(9) NOT NULL,
    メッセージＮＯ VARCHAR2(3) NOT NULL,
    フラグ CHAR(1),
    フォーマット VARCHAR2(1000),
    PRIMARY KEY (プログラムＩＤ, メッセージＮＯ)
);

-- Batch dates (yyyymmdd): CMAOLibUtil.getBatDate reads the latest.
CREATE TABLE PSバッチ日付情報 (
    バッチ処理年月日 VARCHAR2(8) NOT NULL
);
