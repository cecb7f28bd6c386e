/*
 * Gathers the subsystem's shared constants as public static final fields of a final class whose
 * only constructor is private, so callers read them as ConstantManager.NAME and never create an
 * instance. Groups cover character sets and a "{0}; charset={1}" content-type template (with the
 * defaults it gives "text/xml; charset=UTF-8"), int status numbers 600 to 680, log and trace
 * levels, table names, code lengths, and many short code strings for flags, reason codes, result
 * codes and coupon IDs. Every field is a compile-time constant, so javac copies its value into
 * each caller, and changing one means recompiling every class that uses it.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.constant;

/**
 * 各サブシステムで利用する定数を定義するクラス。<br>
 */
public final class ConstantManager {

	// サブシステム識別子
	public static final String PROJECT_NAME = "cmDCwappJ";

	// POS電文文字エンコード
	public static final String POS_DEFAULT_CHAR_SET = "MS932";

	// デフォルトで使用する文字エンコード
	public static final String DEFAULT_CHAR_SET = "UTF-8";

	// レスポンスContentType出力書式
	public static final String RESPONSE_CONTENT_TYPE_FORMAT = "{0}; charset={1}";

	// デフォルトのレスポンスContentType
	public static final String DEFAULT_RESPONSE_CONTENT_TYPE = "text/xml";

	// 汎用的なエラー
	public static final int HTTP_INTERNAL_ERROR = 600;

	// 同一POS端末による多重取引エラー
	public static final int HTTP_DC_POINT_TYOUFUKU_ERROR = 620;

	// 明細不一致エラー
	public static final int HTTP_DC_POINT_FUITTI_ERROR = 630;

	// 該当取引無し後付処理エラー
	public static final int HTTP_GAITOUNASI_ATODUKE_ERROR = 640;

	// 後付処理重複エラー
	public static final int HTTP_ATODUKE_TYOUFUKU_ERROR = 650;

	// ＤＣポイント電文に対するフォーマットエラー
	public static final int HTTP_FORMAT_ERROR = 680;

	// トレースログ出力区分
	public static final boolean TRACE_DIV_COMMON = true;
	/**
	 * TRACE_DIV_COMMON is true and this one is false, so the two trace-output divisions fit one
	 * boolean parameter; the two values must stay opposite or the divisions can no longer be told
	 * apart.
	 */
	public static final boolean TRACE_DIV_GYOM = false;

	// アプリログのメッセージ識別子
	public static final String AP_LOG_MSG_TYPE_WARNING = "W";
	/**
	 * App-log message types are one letter each (W, E and I), so a single character carries the
	 * severity; the trace levels below spell the same severities as full words.
	 */
	public static final String AP_LOG_MSG_TYPE_ERROR = "E";
	/**
	 * Short form of the info severity; its long form is TRACE_LEVEL_INFO, "INFO".
	 */
	public static final String AP_LOG_MSG_TYPE_INFO = "I";

	// トレースレベル
	public static final String TRACE_LEVEL_INFO = "INFO";
	/**
	 * Long form of the warning severity, paired with AP_LOG_MSG_TYPE_WARNING ("W") the same way
	 * the error pair below is paired.
	 */
	public static final String TRACE_LEVEL_WARN = "WARN";
	/**
	 * Same as for ERROR: full word here, one-letter code (AP_LOG_MSG_TYPE_ERROR) in the app log.
	 */
	public static final String TRACE_LEVEL_ERROR = "ERROR";

	/**
	 * START and END share the trace-level string set with INFO, WARN and ERROR, but they have no
	 * one-letter app-log counterpart among W, E and I.
	 */
	public static final String TRACE_LEVEL_START = "START";
	public static final String TRACE_LEVEL_END = "END";

	// 処理フラグ 定数
	public static final String SYORI_FLG_MISYORI = "0";

	// 登録区分 定数
	public static final String REGIST_TYPE_GYOM_ALL_COMMON_MSG = "0";
	/**
	 * Registration types run "0", "1", "2", from all-business common messages through business
	 * common to business-specific ones. They are Strings, so compare them with equals, not ==,
	 * against values read at runtime.
	 */
	public static final String REGIST_TYPE_GYOM_BIZ_COMMON_MSG = "1";
	public static final String REGIST_TYPE_GYOM_BIZ_SPECIFIC_MSG = "2";

	// ログ情報テーブル名
	public static final String TABLE_NAME_LOG = "";

	//ＴＳＤＣログ情報テーブル
	public static final String TSDC_LOG_INFO = "TSＤＣログ情報";

	//ＨＳポイント日別情報テーブル
	public static final String TABLE_NAME_HIBETSU = "HSポイント日別情報";

	//HSポイント明細取引情報
	public static final String TABLE_NAME_MEISAI_TORIHIKI = "HSポイント明細取引情報";

	//HSポイント外接日別情報
	public static final String TABLE_NAME_EX_HIBETSU = "HSポイント外接日別情報";

	//ＴＳポイント年別情報テーブル
	public static final String TS_POINT_YEAR_INFO = "TSポイント年別情報";

	//ＴＳポイント累計情報テーブル
	public static final String TS_POINT_RUIKEI_INFO = "TSポイント累計情報";

	//ＴＳ利用可能ポイント情報テーブル
	public static final String TS_RIYO_KANO_POINT_INFO = "TS利用可能ポイント情報";

	//ＭＳカード情報テーブル
	public static final String TABLE_NAME_MS_CARD_INFO = "MSカード情報";

	//ＭＳ顧客制度情報テーブル
	public static final String TABLE_NAME_MS_KOKYAKU_SEIDO_INFO = "MS顧客制度情報";

	//ＭＳ家族制度情報テーブル
	public static final String TABLE_NAME_MS_KAZOKU_SEIDO_INFO = "MS家族制度情報";

	// ＨＳカード変更情報テーブル
	public static final String TABLE_NAME_HS_CARD_HENKOU_INFO = "HSカード変更情報 ";

	/***MSサークル管理情報***/
	public static final String TABLE_NAME_MS_CIRCLE_KANRI_INFO = "MSサークル管理情報";

	/***MSサークル顧客情報***/
	public static final String TABLE_NAME_MS_CIRCLE_KOKYAKU_INFO = "MSサークル顧客情報";

	// *********************************************
	// LFポイント関連値
	// *********************************************

	// ﾏｽﾀﾃｰﾌﾞﾙ（LFﾎﾟｲﾝﾄ区分）
	public static final String POINT_TYPE_BAIDAY = "1";
	/**
	 * "2" here means the senior LF point division. The same literal means the baby rate in
	 * POINT_TYPE_BABY_POINT_RITSU and product-specific points in POINT_TYPE_SHOHINKOBETSU_POINT.
	 * All of these share the POINT_TYPE_ prefix, so pick the constant by its master-table group,
	 * not by its value.
	 */
	public static final String POINT_TYPE_SENIOR = "2";

	// ﾏｽﾀﾃｰﾌﾞﾙ（LFﾎﾟｲﾝﾄ率種別）
	public static final String POINT_TYPE_SHOHINKOBETSU_RITSU = "1";
	/**
	 * Rate kinds are consecutive: "1" product-specific, "2" baby, "3" circle.
	 */
	public static final String POINT_TYPE_BABY_POINT_RITSU = "2";
	/**
	 * "3" appears in no other POINT_TYPE_ group in this class; the other groups use only "1" and
	 * "2".
	 */
	public static final String POINT_TYPE_CIRCLE_POINT_RITSU = "3";

	// ﾏｽﾀﾃｰﾌﾞﾙ（LFﾎﾟｲﾝﾄ）
	public static final String POINT_TYPE_SHOHINKOBETSU_POINT = "2";

	//デフォルトのプロジェクトルートパッケージ名
	public static final String PACKAGE_NAME = "jp.co.ixronix";

	//連携IF_メニューバー（MemoryMap）利用可能フラグ
	/* ＭｅｍｏｒｙＭａｐを利用不可能 */
	public static final int MEMORY_MAP_FLG_0 = 0;
	/* ＭｅｍｏｒｙＭａｐを利用可能 */
	public static final int MEMORY_MAP_FLG_1 = 1;

	//長さ
	//桁数(GQ4)
	public static final int LENGTH_GQ = 4;
	//桁数(会員ランクコード)
	public static final int LENGTH_RANK_CODE = 2;
	//桁数(メッセージ番号)
	public static final int LENGTH_MESSAGE_NO = 4;
	//桁数(企業コード)
	public static final int LENGTH_KIGYO_CD = 4;
	//桁数(部コード)
	public static final int LENGTH_BU_CD = 6;
	//桁数(ゾーンコード)
	public static final int LENGTH_ZONE_CD = 6;
	//桁数(ブロックコード)
	public static final int LENGTH_BLOCK_CD = 6;
	//桁数(店コード)
	public static final int LENGTH_STORE_NO = 6;
	//桁数(大分類)
	public static final int LENGTH_DAIBUNRUI_CD = 4;
	//桁数(中分類)
	public static final int LENGTH_CHUBUNRUI_CD = 6;
	//桁数(小分類)
	public static final int LENGTH_SHOUBUNRUI_CD = 6;
	//桁数(小詳細分類)
	public static final int LENGTH_SHOUSAIBUNRUI_CD = 6;
	//桁数(細分類)
	public static final int LENGTH_SAIBUNRUI_CD = 6;
	//桁数(サークルコード)
	public static final int LENGTH_CIRCLE_CD = 6;
	//桁数(商品コード)
	public static final int LENGTH_ITEM_CD = 13; 
	
	//桁数(会員番号)
	public static final int LENGTH_KAIIN_NO = 15;
	//桁数(理由コード)
	public static final int LENGTH_RIYU_CD = 4;
	
	//処理ID
	//初回処理
	public static final int SYORI_ID_POS = 1;

	//バッチ処理
	public static final int SYORI_ID_BATCHINPUT=2;

	//再処理
	public static final int SYORI_ID_1 = 1;
	//無効処理
	public static final int SYORI_ID_3 = 3;
	//エントリー種別(ベビー)
	public static final int ENTRY_SYUBETU_BABY = 1;
	//(MS系)シニア会員ON
	public static final String SENIOR_KAIIN_ON = "1";
	//(MS系)ベビー・マタニティ会員ON
	public static final String BABY_MATERNITY_KAIIN_ON = "1";

	//カード種別
	//通常カード
	public static final int CARD_TYPE_NORMAL = 10;
	//MSファイルに登録なしのカード
	public static final int CARD_TYPE_NO_MASTER =40;
	//カードランク「ON」
	public static final String RANK_ON = "1";
	// カードステータス(正常)
	public static final String CARD_STATUS_ON = "0";
	// カードステータス(紛失)
	public static final String CARD_STATUS_LOST = "1";
	// カードステータス(保留)
	public static final String CARD_STATUS_HORYU = "5";

	//カードステータス＝7(無効・回復可)
	public static final String CARD_STATUS_MUKO_OK_KAIFUKU = "7";

	//カードステータス＝8(無効・回復不可)
	public static final String CARD_STATUS_MUKO_NO_KAIFUKU = "8";
	//理由コード「正常」
	public static final String RIYU_CODE_OK = "2000";
	//理由CD2002(変更処理済)【MS顧客マスタ戻り値用】
	public static final String RIYUU_CD_HENKOU_SYORISUMI= "2002";
	//理由CD2003(統合処理済)【MS顧客マスタ戻り値用】
	public static final String RIYUU_CD_TOUGOU_SYORISUMI= "2003";
	//理由CD2011(退会処理済（顧客）)【MS顧客マスタ戻り値用】
	public static final String RIYUU_CD_TAIKAI_SYORISUMI_KOKYAKU= "2011";
	//理由CD2012(退会処理済（システム）)【MS顧客マスタ戻り値用】
	public static final String RIYUU_CD_TAIKAI_SYORISUMI_SYSTEM= "2012";
	//理由CD2021（盗難紛失処理済）【MS顧客マスタ戻り値用】
	public static final String RIYUU_CD_TONAN_HUNSITU_SYORISUMI= "2021";
	//成功時の理由コード設定
	public static final String RIYUU_SEIJO = "0000";
	//更新不可
	public static final String RIYUU_UPDATE_FUKA = "9050";
	//紛失中
	public static final String RIYUU_PID_LOST = "9051";
	//存在しない顧客
	public static final String RIYUU_NO_KOKYAKU_MASTER = "9052";
	//カードステータス異常
	public static final String RIYUU_TEIKEI_CARD_STATUS_ERR = "9053";
	//理由コード「トランザクションＩＤ重複」
	public static final String RIYUU_TRANSACCTION_JUFUKU = "9088";
	//結果コード「正常」
	public static final String RESULT_CODE_OK= "00";
	//カード統合処理済
	public static final String RESULT_CODE_OK_CARD_TOUGOU_SYORIZUMI= "11";
	//カード盗難紛失処理済
	public static final String RESULT_CODE_OK_CARD_TONAN_HUNSITU_SYORISUMI= "12";
	//統合カード指定エラー(LF)
	public static final String RESULT_CODE_TOUGOU_CARD_SHITEI_ERROR_LF = "50";
	//無効カード変更処理済
	public static final String RESULT_CODE_MUKOU_CARD_HENKOU_SYORIZUMI= "51";
	//無効カード統合処理済
	public static final String RESULT_CODE_MUKOU_CARD_TOUGOU_SYORIZUMI= "52";
	//無効カード退会処理済（顧客退会）
	public static final String RESULT_CODE_MUKOU_CARD_TAIKAI_SYORIZUMI_KOKYAKU= "53";
	//無効カード退会処理済(システム)
	public static final String RESULT_CODE_MUKOU_CARD_TAIKAI_SYORIZUMI_SYSTEM= "54";
	//無効カード盗難紛失処理済
	public static final String RESULT_CODE_MUKOU_CARD_TONAN_HUNSITU_SYORISUMI= "55";
	// 回収カードNGエラー
	public static final String RESULT_CODE_KAISHU_CARD_ERROR = "56";
	// 切替先カードNGエラー
	public static final String RESULT_CODE_KIRIKAESAKI_CARD_ERROR = "57";
	// 回収カード、切替先カードNGエラー
	public static final String RESULT_CODE_KAISHU_KIRIKAESAKI_CARD_ERROR = "58";
	// 回収、切替先のＥＣ統合済エラー
	public static final String RESULT_CODE_KAISHU_KIRIKAESAKI_EC_TOUGOUZUMI_ERROR = "59";
	//清帯チェック失敗
	public static final String RESULT_CODE_SEITAI_CHECK_NG = "61";
	//買上明細あり
	public static final String RESULT_CODE_KAIAGE_MEISAI_ARI = "62";
	//ＥＣ統合済みエラー
	public static final String RESULT_CODE_EC_TOUGOUZUMI_ERROR = "63";
	//カード統合済みエラー
	public static final String RESULT_CODE_CARD_TOUGOUZUMI_ERROR = "64";
	//カードＥＣ統合済みエラー
	public static final String RESULT_CODE_EC_CARD_TOUGOUZUMI_ERROR = "65";
	//該当取引なし用結果コード
	public static final String RESULT_CODE_GAITOU_TORIHIKI_NASHI = "66";
	//家族会員入会処理NG
	public static final String RESULT_CODE_KAZOKU_NYUKAI_NG = "70";
	//家族入会済
	public static final String RESULT_CODE_KAZOKU_NYUKAI_ZUMI = "71";
	//家族未入会
	public static final String RESULT_CODE_KAZOKU_MINYUKAI = "72";
	//マタニティ・ベビー入会済みエラー
	public static final String RESULT_CODE_MATERNITY_BABY_NYUKAI_ZUMI = "73";
	//マタニティ・ベビー未入会在り
	public static final String RESULT_CODE_MATERNITY_BABY_MINYUKAI = "74";
	//サークル情報エラー
	public static final String RESULT_CODE_CIRCLE_ERROR = "75";
	//サークル未入会在り
	public static final String RESULT_CODE_CIRCLE_MINYUKAI = "76";
	//ポータル入会済みエラー
	public static final String RESULT_CODE_PORTAL_NYUKAI_ZUMI = "77";
	//ポータル未入会在り
	public static final String RESULT_CODE_PORTAL_MINYUKAI = "78";
	//サークル指定不正エラー
	public static final String RESULT_CODE_CIRCLE_SHITEI_FUSEI = "79";
	//PID不正エラー
	public static final String RESULT_CODE_PID_NG = "81";
	// TEL指定不正
	public static final String RESULT_CODE_TEL_NO_ERROR = "82";
	//年月エラー
	public static final String RESULT_CODE_YEAR_MONTH_ERROR = "83";
	//PID/UID指定不正
	public static final String RESULT_CODE_PID_UID_SHITEI_FUSEI = "84";
	//非登録UID指定不正
	public static final String RESULT_CODE_HITOUROKU_UID_SHITEI_FUSEI = "85";
	//サーバ内処理エラー
	public static final String RESULT_SERVER_PID_ERROR = "90";


	//理由CD「回収カードエラー」
	public static final String RIYUU_KAISHU_CARD_ERROR = "7056";
	//理由CD「切替先カードエラー」
	public static final String RIYUU_KIRIKAESAKI_CARD_ERROR = "7057";
	//理由CD「回収カード、切替先カードエラー」
	public static final String RIYUU_KAISHU_KIRIKAESAKI_CARD_ERROR =  "7058";
	//理由CD「回収、切替先のＥＣ統合済エラー」
	public static final String RIYUU_KAISHU_KIRIKAESAKI_EC_TOUGOUZUMI_ERROR =  "7059";
	//理由CD「清帯チェック失敗」
	public static final String RIYUU_SEITAI_CHECK_NG =  "7061";
	//理由CD「買上明細あり」
	public static final String RIYUU_KAIAGE_MEISAI_ARI =  "7062";
	//理由CD「ＥＣ統合済みエラー」
	public static final String RIYUU_EC_TOUGOUZUMI_ERROR =  "7063";
	//理由CD「カード統合済みエラー」
	public static final String RIYUU_CARD_TOUGOUZUMI_ERROR =  "7064";
	//理由CD「カードＥＣ統合済みエラー」
	public static final String RIYUU_EC_CARD_TOUGOUZUMI_ERROR =  "7065";
	// 該当取引なし
	public static final String RIYUU_GAITOU_TORIHIKI_NASHI = "7066";
	//理由CD  家族会員入会処理NG
	public static final String RIYUU_KAZOKU_NYUKAI_NG =  "7070";
	//理由CD  家族入会済
	public static final String RIYUU_KAZOKU_NYUKAI_ZUMI =  "7071";
	//理由CD  家族未入会
	public static final String RIYUU_KAZOKU_MINYUKAI =  "7072";
	//理由CD  マタニティ・ベビー入会済みエラー
	public static final String RIYUU_MATERNITY_BABY_NYUKAI_ZUMI =  "7073";
	//理由CD  マタニティ・ベビー未入会在り
	public static final String RIYUU_MATERNITY_BABY_MINYUKAI =  "7074";
	//理由CD  サークル情報エラー
	public static final String RIYUU_CIRCLE_ERROR =  "7075";
	//理由CD  サークル未入会在り
	public static final String RIYUU_CIRCLE_MINYUKAI =  "7076";
	//理由CD  ポータル入会済みエラー
	public static final String RIYUU_PORTAL_NYUKAI_ZUMI =  "7077";
	//理由CD  ポータル未入会在り
	public static final String RIYUU_PORTAL_MINYUKAI =  "7078";
	//理由CD サークル指定不正エラー
	public static final String RIYUU_CIRCLE_SHITEI_FUSEI =  "7079";
	//理由CD PID不正
	public static final String RIYUU_PID_NG =  "7081";
	//理由CD TEL指定不正
	public static final String RIYUU_TEL_NO_ERROR =  "7082";
	//理由CD 年月エラー
	public static final String RIYUU_YEAR_MONTH_ERROR =  "7083";
	//理由CD PID/UID指定不正
	public static final String RIYUU_PID_UID_SHITEI_FUSEI =  "7084";
	//理由CD 非登録UID指定不正
	public static final String RIYUU_HITOUROKU_UID_SHITEI_FUSEI =  "7085";
	//理由CD サーバ内処理エラー
	public static final String RIYUU_SERVER_ERR =  "7090";
	//DCｼｽﾃﾑより返却されるPID不正エラー理由コード(変換前)
	public static final String RIYUU_PID_NG_DC =  "9081";
	//DCｼｽﾃﾑより返却されるサーバ内処理エラー理由コード(変換前)
	public static final String RIYUU_SERVER_ERR_DC =  "9090";
	// 社員区分(一般会員)
	public static final String SHAIN_KBN_IPPAN = "0";
	// 動作モード ： オフライン
	public static final int ACTION_MODE_OFFLINE = 0;
	// 動作モード ： オンライン
	public static final int ACTION_MODE_ONLINE = 1;
	// 動作モード ： テストオフライン
	public static final int ACTION_MODE_TEST_OFFLINE = 2;
	//処理ステータス　未処理
	public static final String SYORI_STS_MISYORI = "0";
	//排他ロック「第１」
	public static final int LOCKLEVEL_ONE = 1;
	//排他ロック「第２」
	public static final int LOCKLEVEL_PARENT = 2;
	//排他ロック「第３」
	public static final int LOCKLEVEL_FAMILY = 3;
	//Oracleエラーコード ORA-00001
	public static final int ORA_0001 = 1;
	//完了区分「完了」
	public static final String KANRYO_ON = "1";
	//完了区分「未完了」
	public static final String KANRYO_OFF = "0";
	//取消フラグ「取消」
	public static final String TORIKESI_ON = "1";
	//取消フラグ「正常」
	public static final String TORIKESI_OFF = "0";
	//基本ポイント率
	public static final String KIHON_POINT_RITSU="1";
	//ポイント率未設定
	public static final String POINT_RITU_MISETTEI_2="FF";
	//ポイント率設定無し
	public static final String POINT_RITU_SETTEI_NASI="-1";
	//ポイント率「計算対象外」
	public static final String POINT_RITU_RITU_JYOGAI="99";
	//ポイント計算済フラグ：OFF
	public static final String POINT_KEISAN_SUMI_OFF = "0";
	//ポイント計算済フラグ：ON
	public static final String POINT_KEISAN_SUMI_ON = "1";
	//オンライン区分
	public static final String OFF_LINE = "0";
	/**
	 * String online division, "1" against OFF_LINE "0". ACTION_MODE_ONLINE holds the same digit as
	 * an int, so matching a String field against it needs a conversion such as String.valueOf
	 * first.
	 */
	public static final String ON_LINE = "1";
	
	//会員番号エラーフラグ：エラーなし
	public static final String KAIINN_NO_ERROR_FLG_ERRORNASI = "0";
	//会員番号エラーフラグ：エラーあり
	public static final String KAIINN_NO_ERROR_FLG_ERRORARI = "1";
	//DCエラー理由：該当なし
	public static final String DC_ERROR_RIYU_0 = "0";
	//DCエラー理由：暗号化失敗
	public static final String DC_ERROR_RIYU_2030 = "2030";
	//DCエラー理由：カード情報不一致
	public static final String DC_ERROR_RIYU_2031 = "2031";
	//DCエラー理由：有効桁数エラー
	public static final String DC_ERROR_RIYU_2035 = "2035";
	//ポイント計算対象外フラグ：対象外
	public static final String POINT_KEISAN_JYOGAI_JYOGAI = "1";
	
	//税区分：外税
	public static final String ZEIKUBUN_SOTOZEI = "1";
	//税区分：内税
	public static final String ZEIKUBUN_UCHIZEI = "2";
	//相殺フラグ：未相殺取引
	public static final String SOSAI_FLG_FUYO = "0";
	//相殺フラグ：相殺済取引
	public static final String SOSAI_FLG_SUMI = "1";
	//実更新区分:更新なし
	public static final String REAL_UPDATE_NOSHI="0";	
	//実更新区分:更新あり
	public static final String REAL_UPDATE_ARI="1";	
	//ランクコード「適用前」
	public static final String RANK_CD_TEKIYO_MAE = "0";	
	//ランクコード「グリーンランク」
	public static final String RANK_CD_GREEN = "1";	
	//ランクコード「ブロンズランク」
	public static final String RANK_CD_BRONDZ = "2";	
	//ランクコード「シルバーランク」
	public static final String RANK_CD_SILVER = "3";	
	//ランクコード「ゴールドランク」
	public static final String RANK_CD_GOLD = "5";	
	// アプリログ出力書式
	public static final String APLOG_MESSAGE_FORMAT_CA = "TRTYPE：{0}, GQ：{1}, 店：{2}, ターミナル：{3}, 取引番号：{4}";
	/**
	 * Eight placeholders, {0} to {7}. System date, service number and transaction sequence come
	 * first, then the same five fields as APLOG_MESSAGE_FORMAT_CA shifted by three. So TRTYPE is
	 * {0} there but {3} here, and arguments must be passed in this order.
	 */
	public static final String APLOG_MESSAGE_FORMAT_DC_MAIN = "システム年月日：{0}, サービス対応番号：{1}, 取引連番：{2}, TRTYPE：{3}, GQ：{4}, 店：{5}, ターミナル：{6}, 取引番号：{7}";

	//買上ポイント対象
	public static final String KAIAGE_POINT_TAISYO_ON="1";

	//休眠フラグ
	public static final String KYUMIN_FLG_OFF="0";
	/**
	 * The dormant flag is "1" when on and "0" when off. Many other flags here use the same two
	 * literals, so a value only reads correctly against its own group's constants.
	 */
	public static final String KYUMIN_FLG_ON="1";
	//ポイント変換区分(センター)
	public static final String CHANGE_POINT_CENTER = "1";

	//要求理由コード
	public static final String RIYUU_CODE_17="17";
	/**
	 * Request reason codes are short strings, from "0" up to two digits, unlike the four-digit
	 * RIYUU_ codes such as "7090". "66" is both RIYUU_CODE_KAIAGEKAISU_POINT5 and
	 * RESULT_CODE_GAITOU_TORIHIKI_NASHI, so a value alone does not name a meaning.
	 */
	public static final String RIYUU_CODE_KAIAGE="0";
	/**
	 * The numbered KAIAGEKAISU_POINT variants continue at "62" to "66", not right after "51". The
	 * codes "60" and "61" between them belong to the baby and circle point codes.
	 */
	public static final String RIYUU_CODE_KAIAGEKAISU_POINT ="51";
	//AS前用理由コード
	public static final String RIYUU_CODE_KAIAGEKAISU_POINT1 ="62";
	//家族ポイント加算用理由コード
	public static final String RIYUU_CODE_KAIAGEKAISU_POINT2 ="63";
	//会員削除時ＬＦポイント加算用理由コード
	public static final String RIYUU_CODE_KAIAGEKAISU_POINT3 ="64";
	//会員削除時家族ポイント加算用理由コード
	public static final String RIYUU_CODE_KAIAGEKAISU_POINT4 ="65";
	//カードロスト時加算用理由コード
	public static final String RIYUU_CODE_KAIAGEKAISU_POINT5 ="66";
	//ベビーポイント加算用理由コード
	public static final String RIYUU_CODE_BABY_POINT ="60";
	//サークルポイント加算用理由コード
	public static final String RIYUU_CODE_CIRCLE_POINT ="61";
	//休眠解除ＰＯＳ分加算用理由コード
	public static final String RIYUU_CODE_KYU_POS ="91";
	//ポイント移行理由コード
	public static final String RIYUU_CODE_POINTO_IKOU ="95";
	//統合ＬＦポイント加算用理由コード
	public static final String RIYUU_CODE_LF_POINT_KASAN ="97";
	//統合減算処理用理由コード
	public static final String RIYUU_CODE_TOUGOU_GENZAN ="6";
	//統合加算処理用理由コード
	public static final String RIYUU_CODE_TOUGOU_KASAN ="7";
	
	//会員情報取得区分
	//カードリーダ
	public static final String CARD_INPUT_TYPE_CARDREAD="1";
	//手入力
	public static final String CARD_INPUT_TYPE_TENYURYOKU="2";
	//電話番号検索
	public static final String CARD_INPUT_TYPE_TELNOSEARCH="3";
	
	//システム
	public static final String CARD_INPUT_TYPE_SYSTEM="4";
	//ＥＣリアル
	public static final String CARD_INPUT_TYPE_ECREAL="5";
	//ＥＣバッチ
	public static final String CARD_INPUT_TYPE_ECBATCH="6";	
	
	//JISカード入力区分(手入力)
	public static final String JIS_CARD_INPUT_TYPE_TENYURYOKU="1";
	//JISカード入力区分(サーバ)
	public static final String JIS_CARD_INPUT_TYPE_SERVER="2";
	//JISカード入力区分(MS)
	public static final String JIS_CARD_INPUT_TYPE_MS="4";
	
	//明細突合チェック用
	//明細OK
	public static final String MEISAI_CHECK_OK = "0";
	//明細NG
	public static final String MEISAI_CHECK_NG = "1";
	//明細区分
	//なし
	public static final String MEISAI_KUBUN_NASHI = "0";
	//あり
	public static final String MEISAI_KUBUN_ARI_1 = "1";
	//なし
	public static final String MEISAI_KUBUN_NASHI_11 = "11";
	//あり
	public static final String MEISAI_KUBUN_ARI_12 = "12";
	//ＥＣ
	public static final String MEISAI_KUBUN_EC_20 = "20";
	//完了
	public static final String MEISAI_KUBUN_KANRYO = "21";
	//完了不明
	public static final String MEISAI_KUBUN_KANRYO_FUMEI = "22";
	//取引不成立データ
	public static final String MEISAI_KUBUN_TORIHIKI_FUSEIRITSU = "23";
	
	//デフォルトの秒
	public static final String DEFAULT_SECOND="00";
	//税率0%
	public static final String ZEIRITSU_0PER="0";
	//税率5%
	public static final String ZEIRITSU_5PER="0.05";
	
	//電文種別：SELECT
	public static final String MSG_TYPE_SELECT="S";
	//電文種別：UPDATE
	public static final String MSG_TYPE_UPDATE="U";
	//電文種別：メンバー
	public static final String MSG_TYPE_MEMBER="M";
	//電文種別：電話
	public static final String MSG_TYPE_TELEPHONE="T";
	//キャンペーン種別：DM
	public static final int CAMPAIGN_TYPE_DM = 1;
	//キャンペーン種別：メール
	public static final int CAMPAIGN_TYPE_EMAIL = 2;
	//キャンペーン種別：CRM
	public static final int CAMPAIGN_TYPE_CRM = 3;
	//キャンペーン種別：顧客クーポン
	public static final int CAMPAIGN_TYPE_KOKYAKU_COUPON = 4;


	//パラメータ変数定義
	//URLパラメータ企業
	public static final String URL_PARAM_KIGYO="kigyo";
	//URLパラメータ機能コード
	public static final String URL_PARAM_KINO_CD="kino_cd";
	// アプリログ出力書式
	public static final String APLOG_MESSAGE_FORMAT_OL = "要求元識別：{0}, 機能コード：{1}, 店{2}, ターミナル：{3}, 取引番号：{4}";
	
	//ＥＣ用ＨＳ日別作成フラグ
	public static final String EC_HS_HIBETSU_FLG_OFF="0";
	/**
	 * The EC daily-creation flag uses the same "0"/"1" encoding as the other flags. The EC
	 * usage-point mismatch flag below adds a third value, "2", for detail cancellation, so it is
	 * not a plain two-state flag.
	 */
	public static final String EC_HS_HIBETSU_FLG_ON="1";
	//ＥＣ利用ポイント不一致フラグ OFF
	public static final String EC_RIYO_P_COMPERR_FLG_OFF="0";
	//ＥＣ利用ポイント不一致フラグ ON
	public static final String EC_RIYO_P_COMPERR_FLG_ON="1";
	//ＥＣ利用ポイント不一致フラグ ON(明細取消)
	public static final String EC_RIYO_P_COMPERR_FLG_ON_MEISAI_CAN="2";
	//ＥＣ利用ポイント差分フラグ ON
	public static final String EC_RIYO_P_SABUN_FLG_ON="1";
	
	//取引区分
	public static final String TORIHIKI_KUBUN_KAIAGE = "100";
	/**
	 * Transaction divisions are three-digit strings: 100, 102, 140, 142 and 150. Because they all
	 * have the same length, String.compareTo orders them the same way as their numeric values.
	 */
	public static final String TORIHIKI_KUBUN_HENPIN = "102";
	public static final String TORIHIKI_KUBUN_KOKOYAKU_TYOUSEI = "140";
	public static final String TORIHIKI_KUBUN_SERVICE_TICKET_HAKKOU = "142";
	public static final String TORIHIKI_KUBUN_KAIIN_TOUROKU = "150";

	//DC連携ＩＦ：ポイント調整_加算
	public static final String POINT_TYOUSEI_KUBUN_KASAN="1";
	//DC連携ＩＦ：ポイント調整_減算
	public static final String POINT_TYOUSEI_KUBUN_GENZAN="2";
	//DC連携ＩＦ：ポイント調整カード忘れ分（旧）
	public static final String POINT_TYOUSEI_KUBUN_CARD_WASURE_OLD="3";
	//DC連携ＩＦ：ポイント調整カード忘れ分
	public static final String POINT_TYOUSEI_KUBUN_CARD_WASURE="4";

	//訂正取引フラグ
	public static final String TEISEI_TORIHIKI_FLAG_TSUJO="0";
	/**
	 * Correction-transaction flags run "0" to "3". Only "0" is TSUJO, so any non-zero value is one
	 * of the three HENPIN variants.
	 */
	public static final String TEISEI_TORIHIKI_FLAG_IKKATSU_HENPIN="1";
	public static final String TEISEI_TORIHIKI_FLAG_ICHIBU_HENPIN="2";
	public static final String TEISEI_TORIHIKI_FLAG_TSUJO_HENPIN="3";
	//定数定義（カード忘れ）
	public static final String CARD_FORGET_FLG_ON="1";
	/**
	 * Kept as a String: the 13-digit value 2999999999999 exceeds the int maximum of 2147483647, so
	 * a numeric form would need a long. As a String it also keeps its exact digits for equals or
	 * startsWith checks.
	 */
	public static final String CARD_FORGET_KAIIN_NO="2999999999999";

	//後付け対象チェックフラグ
	//取引なし
		public static final String ATODUKE_CHECK_FLG_TORIHIKI_NASHI="1";
	//取引重複
		public static final String ATODUKE_CHECK_FLG_TORIHIKI_DUPLICATE="2";
	//取引処理済
		public static final String ATODUKE_CHECK_FLG_TORIHIKI_SHORIZUMI="3";
	//クーポン発行ID
	//全会員(単位)開始
	public static final String HAKKOU_COUPON_ID_ALL_MEMBER_UNIT_START = "40000";
	//全会員(単位)終了
	public static final String HAKKOU_COUPON_ID_ALL_MEMBER_UNIT_END = "44999";
	//全会員(合計)開始
	public static final String HAKKOU_COUPON_ID_ALL_MEMBER_SUM_START = "90001";
	//全会員(合計)終了
	public static final String HAKKOU_COUPON_ID_ALL_MEMBER_SUM_END = "98999";
	//マタニティベビー
	public static final String HAKKOU_COUPON_ID_MATANITEYBABY1 = "99701";
	/**
	 * Maternity-baby coupon IDs are seven consecutive five-digit strings, 99701 to 99707. They sit
	 * above the all-member sum range end, 98999, and below the period range start, 99801.
	 */
	public static final String HAKKOU_COUPON_ID_MATANITEYBABY2 = "99702";
	public static final String HAKKOU_COUPON_ID_MATANITEYBABY3 = "99703";
	public static final String HAKKOU_COUPON_ID_MATANITEYBABY4 = "99704";
	public static final String HAKKOU_COUPON_ID_MATANITEYBABY5 = "99705";
	public static final String HAKKOU_COUPON_ID_MATANITEYBABY6 = "99706";
	/**
	 * Every coupon ID here is five digits, so compareTo on the strings gives numeric order:
	 * "44999" sorts before "90001", and "98999" before "99701". A range test against a START/END
	 * pair therefore gives the same answer as a numeric test.
	 */
	public static final String HAKKOU_COUPON_ID_MATANITEYBABY7 = "99707";
	//期間クーポン
	public static final String HAKKOU_COUPON_ID_TERM_START = "99801";
	/**
	 * The period coupon IDs go up by one while the name suffix goes up by 12. TERM_25 is 99802,
	 * and TERM_121 is 99802 + (121 − 25) / 12 = 99810. The last one, TERM_229, is 99819.
	 */
	public static final String HAKKOU_COUPON_ID_TERM_25 = "99802";
	public static final String HAKKOU_COUPON_ID_TERM_37 = "99803";
	public static final String HAKKOU_COUPON_ID_TERM_49 = "99804";
	public static final String HAKKOU_COUPON_ID_TERM_61 = "99805";
	public static final String HAKKOU_COUPON_ID_TERM_73 = "99806";
	public static final String HAKKOU_COUPON_ID_TERM_85 = "99807";
	public static final String HAKKOU_COUPON_ID_TERM_97 = "99808";
	public static final String HAKKOU_COUPON_ID_TERM_109 = "99809";
	public static final String HAKKOU_COUPON_ID_TERM_121 = "99810";
	public static final String HAKKOU_COUPON_ID_TERM_133 = "99811";
	public static final String HAKKOU_COUPON_ID_TERM_145 = "99812";
	public static final String HAKKOU_COUPON_ID_TERM_157 = "99813";
	public static final String HAKKOU_COUPON_ID_TERM_169 = "99814";
	public static final String HAKKOU_COUPON_ID_TERM_181 = "99815";
	public static final String HAKKOU_COUPON_ID_TERM_193 = "99816";
	public static final String HAKKOU_COUPON_ID_TERM_205 = "99817";
	public static final String HAKKOU_COUPON_ID_TERM_217 = "99818";
	public static final String HAKKOU_COUPON_ID_TERM_229 = "99819";
	/**
	 * With TERM_START (99801), this closes a block of 20 consecutive IDs, 99801 through 99820. The
	 * birthday ID, 99901, lies outside it.
	 */
	public static final String HAKKOU_COUPON_ID_TERM_END = "99820";
	//誕生月
	public static final String HAKKOU_COUPON_ID_BIRTHDAY = "99901";
	//クーポン誕生月フラグ
	public static final String COUPON_BIRTHDAY_FLAG_1="1";
	/**
	 * Birthday flags are seven consecutive strings, "1" to "7". As single digits, they sort the
	 * same whether compared as strings or as numbers.
	 */
	public static final String COUPON_BIRTHDAY_FLAG_2="2";
	public static final String COUPON_BIRTHDAY_FLAG_3="3";
	public static final String COUPON_BIRTHDAY_FLAG_4="4";
	public static final String COUPON_BIRTHDAY_FLAG_5="5";
	public static final String COUPON_BIRTHDAY_FLAG_6="6";
	public static final String COUPON_BIRTHDAY_FLAG_7="7";


	//対象曜日
	//月
	public static final int TARGET_DAY_MONDAY=91;
	//火
	public static final int TARGET_DAY_TUESDAY=92;
	//水
	public static final int TARGET_DAY_WEDNESDAY=93;
	//木
	public static final int TARGET_DAY_THURSDAY=94;
	//金
	public static final int TARGET_DAY_FRIDAY=95;
	//土
	public static final int TARGET_DAY_SATURDAY=96;
	//日
	public static final int TARGET_DAY_SUNDAY=97;

	//大分類(調剤)
	public static final String DAIBUNRUI_TYOUZAI="8";
	//調剤フラグ「調剤のみ」
	public static final String TYOUZAI_FLAG_TYOUZAI_NOMI="1";

	//有効日付の最大値
	public static final String MAX_YUUKOU_DATE="99991231";
	//アプリログメッセージ
	public static final String APLOG_MESSAGE_KOKYAKU_INFO_LOOKUP = "顧客情報照会";
	/**
	 * App-log operation labels are fixed Japanese strings. Each is a distinct literal, so a logged
	 * label can be matched back to its constant with equals.
	 */
	public static final String APLOG_MESSAGE_KOKYAKU_INFO_UPDATE = "顧客情報更新";
	public static final String APLOG_MESSAGE_CARD_KIRIKAE = "カード切替";
	public static final String APLOG_MESSAGE_CIRCLE_TOUROKU = "サークル登録";
	public static final String APLOG_MESSAGE_FAMILY_TOUROKU = "家族登録";
	public static final String APLOG_MESSAGE_POINT_RIREKI_LOOKUP = "ポイント履歴照会";
	public static final String APLOG_MESSAGE_KAIAGE_LOOKUP = "買上明細照会";
	public static final String APLOG_MESSAGE_MATERNITY_BABY_TOUROKU = "マタニティベビー登録";

	//会員番号の先頭文字列
	public static final String KAIIN_NO_STARTWITH_9881= "9881";
	/**
	 * Member-number prefixes overlap. "000271" also begins with "0002", and "0000271" and
	 * "0000273" both begin with "00002". With startsWith, a number such as 000271… matches two
	 * constants, so the longer prefix must be tested first to tell the two apart.
	 */
	public static final String KAIIN_NO_STARTWITH_000271= "000271";
	public static final String KAIIN_NO_STARTWITH_000273= "000273";
	/**
	 * "0000271" is "271" after four zeros, and "000271" is "271" after three zeros; the 273
	 * constants follow the same pattern.
	 */
	public static final String KAIIN_NO_STARTWITH_0000271= "0000271";
	public static final String KAIIN_NO_STARTWITH_0000273= "0000273";
	/**
	 * "00002", "0002" and "002" are "2" after four, three and two zeros, so each shorter one is a
	 * suffix of the longer, not a prefix.
	 */
	public static final String KAIIN_NO_STARTWITH_00002= "00002";
	public static final String KAIIN_NO_STARTWITH_0002= "0002";
	public static final String KAIIN_NO_STARTWITH_002= "002";
	/**
	 * The bare "271" and "273" match only numbers with no leading zeros, since
	 * "000271".startsWith("271") is false.
	 */
	public static final String KAIIN_NO_STARTWITH_271= "271";
	public static final String KAIIN_NO_STARTWITH_273= "273";


	// インスタンス化不可
	private ConstantManager(){
	}

}
