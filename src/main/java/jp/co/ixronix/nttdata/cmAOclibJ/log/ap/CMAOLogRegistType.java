/*
 * Enumerates log registration types with numeric IDs; the AP log writer picks its program-ID
 * filter by type and reports the ID when format lookup fails.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.log.ap;

/**
 * <PRE>
 * ログ登録タイプ
 * </PRE>
 */
public enum CMAOLogRegistType {
    /**
     * 共通エラーログ識別子を指定する場合
     */
    COMMON(0),

    /**
     * 業務共通エラーログ識別子を指定する場合
     */
    GYOMU_COMMON(1),

    /**
     * 業務固有エラーログ識別子を指定する場合
     */
    GYOMU_ORIGINAL(2),

    /**
     * その他のタイプ
     */
    OTHER(9);

    private int id = 0;

    private CMAOLogRegistType(int id) {
        this.id = id;
    }

    /**
     * Returns 0, 1, 2 or 9, which are not the ordinal positions.
     */
    public int getID() {
        return id;
    }
}
