/*
 * Writes a batch trace log as UTF-8 text to a file in the directory named by the CM_TRACEJAVABAT
 * environment variable, and appends to the file if it already exists. Each constructor builds the
 * file name and passes it to createTraceFile, which either opens the stream chain or leaves the
 * writer disabled. The public start, end, info, warn and error methods all lead into one writeMsg,
 * which builds a prefix from the call stack and flushes the whole entry at once. A disabled
 * writer, or one whose write has failed, ignores further calls, and destroy closes the writer and
 * its streams.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.log.trace;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.ixronix.nttdata.cmAOclibJ.constant.ConstantManager;
import jp.co.ixronix.nttdata.cmAOclibJ.log.ap.CMAOApLogWriter;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOConst;
import jp.co.ixronix.nttdata.cmAOclibJ.util.CMAOLibUtil;

/**
 * トレースログを出力するためのクラス（JBatch用）
 * <PRE>
 * Private環境変数CM_TRACEJAVABATに設定したパスにログファイルを出力する。条件を以下に示す。
 *  ・JBatch用のプロセスで動作させる
 * 以下を確認し、対応を行う
 *  ・ログの出力先パスをチェックする場合はメソッドを追加する。
 * 使い方
 *  Java用のバッチで使用する
 *  コンストラクタの引数で、ファイル名を設定する
 *  以下のように利用する
 *   １）初期化
 *       TraceFileWriterForJBat obj = new TraceFileWriterForJBat("TRACE","T-10",str,true);
 *   ２）開始メッセージ
 *      obj.start();
 *   ３）終了メッセージ
 *       obj.end();
 *   ４）実行引数情報出力
 *       obj.traceExecutionParams(args);
 *   ５）INFOメッセージ
 *       obj.info("情報　無制限");
 *   ６）WARNメッセージ
 *       obj.warn("注意　無制限");
 *   ７）ERRORメッセージ
 *       obj.error("thisMessage",e);
 *   ８）終了
 *       obj.destroy();
 *
 * </PRE>
 */
public class TraceFileWriterForJBat {
    private File traceFile;
    /**
     * Cleared by any failure to open or write the file; after that, each write call returns
     * without output.
     */
    private boolean isEnabled;
    /**
     * The chain is stream, then streamWriter, then writer; each stays null if creation stopped
     * before it, which is what destroy checks for.
     */
    private FileOutputStream stream;
    private OutputStreamWriter streamWriter;
    private BufferedWriter writer;

    private static final String MSG_START = "開始";
    private static final String MSG_END = "終了";

    /** トレースログの種類 */
    protected enum TraceLogType {
        //固定
        START("", true),
        /**
         * START and END are the I/O kinds: their lines carry a timestamp and the caller's class
         * and method instead of a line number, and their level text is empty.
         */
        END("", true),
        //可変
        INFO("INFO", false),
        WARN("WARN", false),
        /**
         * "ERR " has a trailing space so its width matches INFO and WARN, which keeps the trace
         * columns aligned.
         */
        ERROR("ERR ", false),
        ;

        /**
         * The text written into each line, which can differ from the constant name that getName
         * returns.
         */
        private String levelName;
        /**
         * Chooses the line layout in writeMsg: true gives the timestamped caller-method form,
         * false gives the line-number form.
         */
        private boolean ioTrace;

        private TraceLogType(String levelName, boolean isIOTrace) {
            this.levelName = levelName;
            this.ioTrace = isIOTrace;
        }

        /**
         * I/Oに関するログかどうか
         * @return
         */
        public boolean isIOTrace(){
            return ioTrace;
        }

        /**
         * ログ種別名
         * @return
         */
        public String getName(){
            return this.name();
        }

        @Override
        public String toString() {
            // Returns the level text rather than the constant name, because writeMsg appends the
            // type directly to the line prefix.
            return this.levelName;
        }
    }

    /**
     * コンストラクタ<br>
     * Private環境変数「CM_TRACEJAVABAT」からトレースログ出力先を読み込みます。
     * @param aTraceFileName トレースファイル名に付加する名前（日付なし）
     * @param aIsEnabled トレースログを出力するかどうか
     */
    public TraceFileWriterForJBat(String aTraceFileName,boolean aIsEnabled) {
        //ファイルを生成する
        this.createTraceFile(aTraceFileName + CMAOLibUtil.getNowStr("yyyyMMddHHmmssSSS"),aIsEnabled);
    }

    /**
     * コンストラクタ<br>
     * Private環境変数「CM_TRACEJAVABAT」からトレースログ出力先を読み込みます。
     * @param aTraceFileName トレースファイル名に付加する名前（日付なし）
     * @param aThreadID スレッドID
     * @param aProcessStartDate プロセス開始時刻
     * @param aIsEnabled トレースログを出力するかどうか
     */
    public TraceFileWriterForJBat(String aTraceFileName,String aThreadID,String aProcessStartDate,boolean aIsEnabled) {
        //ファイルを生成する
        this.createTraceFile(aTraceFileName + aProcessStartDate + "_" + aThreadID,aIsEnabled);
    }

    /**
     * ファイルを作成する。
     * @param aTraceFileName トレースファイル名（日付付き）
     * @param aIsEnabled トレースログを出力するかどうか
     */
    private void createTraceFile(String aTraceFileName,boolean aIsEnabled) {
        // Set first so that a disabled writer returns before reading the environment. The name
        // arrives complete; for example, the four-argument constructor given "TRACE", thread
        // "T-10" and start date D passes "TRACED_T-10".
        this.isEnabled = aIsEnabled;
        if(!this.isEnabled) return;

        // A variable that CMAOLibUtil.isEmpty reports as empty turns tracing off instead of
        // failing, so construction itself never throws here.
        if(CMAOLibUtil.isEmpty(CMAOLibUtil.getEnvironmentVariable("CM_TRACEJAVABAT"),true)) {
            this.isEnabled = false;
            return;
        }

        //ファイル生成
        String filePath = CMAOLibUtil.getEnvironmentVariable("CM_TRACEJAVABAT");
        // Adds the delimiter only when it is missing, so a directory given with or without a
        // trailing delimiter still gets exactly one before the file name.
        if(!filePath.endsWith(CMAOConst.DIR_DELIMITER)) filePath += CMAOConst.DIR_DELIMITER;
        filePath += aTraceFileName;
        this.traceFile = new File(filePath);

        try {
            // Opens in append mode when the file exists, so a second writer with the same name
            // continues the file instead of truncating it.
            this.stream = new FileOutputStream(this.traceFile,this.traceFile.exists());
        } catch (FileNotFoundException e) {
            this.isEnabled = false;
            // Failures are reported to the application log and leave the writer disabled instead
            // of propagating.
            CMAOApLogWriter.writeApLog4Warn(null,e);
            return;
        }

        try {
            this.streamWriter = new OutputStreamWriter(this.stream,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            this.isEnabled = false;
            CMAOApLogWriter.writeApLog4Warn(null,e);
            return;
        }
        // The buffered writer exists only when both earlier steps succeeded, and isEnabled stays
        // true only in that case.
        this.writer = new BufferedWriter(this.streamWriter);
    }

    /**
     * ログの出力可否を取得します。
     * @return true:出力する false: 出力しない
     */
    public boolean isEnabled() {
        return this.isEnabled;
    }

    /**
     * 開始メッセージをトレースログに出力します。
     */
    public void start() {
        // START and END entries carry a timestamp and the calling class and method.
        this.writeMsg(MSG_START,TraceLogType.START,null);
    }

    /**
     * 終了メッセージをトレースログに出力します。
     */
    public void end() {
        this.writeMsg(MSG_END,TraceLogType.END,null);
    }

    /**
     * 実行時パラメータをトレースログに出力します。
     * （各行に実行時パラメータ位置(先頭0)、実行時パラメータを出力）
     * @param aArgs 実行時パラメータログ
     */
    public void traceExecutionParams(String[] aArgs) {
        // A null argument array writes nothing.
        if(aArgs == null) return;

        String[] params = new String[aArgs.length];
        for(int i=0; i < aArgs.length; i++) {
            // Indexes start at zero; for example, {"a","b"} becomes "0番目の引数＝[a]" and "1番目の引数＝[b]".
            params[i] = String.format("%d番目の引数＝[%s]",i,aArgs[i]);
        }

        // Passed as an array, so the first parameter becomes the main line and the rest are
        // written as added lines under the same prefix.
        this.info(params);
    }

    /**
     * 指定したメッセージ(INFOレベル)をトレースログに出力します。
     * @param aThisMessage 出力するメッセージ
     */
    public void info(String aThisMessage) {
        this.writeMsg(aThisMessage,TraceLogType.INFO,null);
    }

    /**
     * 指定したメッセージ(INFOレベル)をトレースログに出力します。
     * @param aMessage 出力するメッセージ （１行目は自身の行、２行目から追加説明）
     */
    public void info(String[] aMessage) {
        this.writeMsg(aMessage,TraceLogType.INFO);
    }


    /**
     * 指定したメッセージ(WARNレベル)をトレースログに出力します。
     * @param aThisMessage 出力するメッセージ
     */
    public void warn(String aThisMessage) {
        this.writeMsg(aThisMessage,TraceLogType.WARN,null);
    }

    /**
     * 指定したメッセージ(WARNレベル)をトレースログに出力します。
     * @param aMessage 出力するメッセージ （１行目は自身の行、２行目から追加説明）
     */
    public void warn(String[] aMessage) {
        this.writeMsg(aMessage,TraceLogType.WARN);
    }

   /**
     * 指定したメッセージおよび例外(ERRORレベル)をトレースログに出力します。
     * @param aThisMessage 出力するメッセージ
     * @param aDetailException 例外
     */
    public void error(String aThisMessage, Exception aDetailException){
        // Wraps the single message so that both overloads share one path.
        this.error(new String[]{aThisMessage},aDetailException);
    }

    /**
     * 指定したメッセージおよび例外(ERRORレベル)をトレースログに出力します。
     * @param aMessage 出力するメッセージ （１行目は自身の行、２行目以降は追加説明）
     * @param aDetailException 例外
     */
    public void error(String[] aMessage, Exception aDetailException){
        List<String> list = null;
        // The note is built from the message elements after the first, then the exception's
        // toString, then one line per stack frame, and all of it is written under the ERROR
        // prefix.
        if (this.getAddedMessages(aMessage) == null) {
            list = new ArrayList<String>();
        } else {
            list = new ArrayList<String>(Arrays.asList(this.getAddedMessages(aMessage)));
        }

        list.add(aDetailException.toString());

        for(StackTraceElement elem : aDetailException.getStackTrace()){
            list.add(elem.toString());
        }
        String[] note = list.toArray(new String[list.size()]);
        // Only element zero is the main line, because the note already holds the rest.
        this.writeMsg(aMessage[0],TraceLogType.ERROR,note);
    }

    /**
     * 追加のメッセージ行を取得する
     * @param aMessage 呼び出し元の出力文字列配列
     * @return 追加のメッセージ行
     */
    private String[] getAddedMessages(String[] aMessage) {
        //要素0 => null
        if (aMessage.length == 0) {
            // A null result means there are no added lines, and writeMsg skips them.
            return null;
        }
        //要素1 => null
        if (aMessage.length == 1) {
            return null;
        }
        //要素2以上 => 要素[1]以降を返す
        String[] addedMessages = new String[aMessage.length - 1];
        // Copies elements from index one onward; for example, {"m","x","y"} gives {"x","y"}.
        for (int i = 1; i < aMessage.length; i++) {
            addedMessages[i - 1] = aMessage[i];
        }
        return addedMessages;
    }

    /**
     * トレースログを出力する（メッセージ配列）
     * @param aMessage 出力するメッセージ
     * @param aType LogType
     */
    private void writeMsg(String[] aMessage,TraceLogType aType) {
        // Splits the array into a main line and added lines.
        this.writeMsg(aMessage[0], aType, getAddedMessages(aMessage));
    }

    /**
     * (private) トレースログを出力する（複数行）
     * @param aMessage 出力するメッセージ
     * @param aType LogType
     * @param aAddedMessage 追加のメッセージ
     */
    private void writeMsg(String aMessage,TraceLogType aType,String[] aAddedMessage) {
        // Every output path passes through this check, so calls on a disabled writer do nothing.
        if(!this.isEnabled) return;

        StringBuffer allMsg = new StringBuffer();

        StringBuffer sbTitle = new StringBuffer();
        if(!aType.isIOTrace()) {
            // Level lines start with three spaces, then the level text and a colon, for example "
            // INFO:".
            sbTitle.append("   ").append(aType.toString()).append(":");
            //スタックトレースから出力元の行番号を取得して出力する
            boolean isExistStack = false;
            // The caller is the first frame in a jp.co.ixronix class that is not this class; Thread
            // and JDK frames are skipped by the prefix test.
            for (StackTraceElement stack : Thread.currentThread().getStackTrace()) {
                if(stack.getClassName().startsWith(ConstantManager.PACKAGE_NAME)) {
                    String className = stack.getClassName();
                    if (!className.equals(this.getClass().getName())) {
                        // Right-aligns the caller's line number in five columns; for example, 42
                        // becomes "   42".
                        sbTitle.append(String.format("%1$5d",stack.getLineNumber()));
                        isExistStack = true;
                        break;
                    }
                }
            }
            if(!isExistStack) {
                // Five spaces keep the message column aligned when no caller frame was found.
                sbTitle.append(CMAOLibUtil.fill(" ",5));
            }
            sbTitle.append(" ");
            //メインメッセージを出力する
            String[] msgList = aMessage.split(CMAOConst.NL);
            for(String msg : msgList) {
                msg = msg.replace(CMAOConst.NL, "");
                allMsg.append(sbTitle).append(msg).append(CMAOConst.NL);
            }
        } else {
            final String OCCURED_COLUMN = "（%#%：%)";
            String occuredField = "";
            //スタックトレースから出力元のメソッドを取得して出力する
            for (StackTraceElement stack : Thread.currentThread().getStackTrace()) {
                if(stack.getClassName().startsWith(ConstantManager.PACKAGE_NAME)) {
                    String classNameFull = stack.getClassName();
                    if (!classNameFull.equals(this.getClass().getName())) {
                        String[] classPath = classNameFull.split("[.]");
                        // Keeps only the last dotted segment, so the package is dropped.
                        String className = classPath[classPath.length - 1];
                        occuredField = OCCURED_COLUMN.replaceFirst("%", className)
                            .replaceFirst("%", stack.getMethodName())
                            .replaceFirst("%", Integer.toString(stack.getLineNumber()));
                        break;
                    }
                }
            }
            //メインメッセージを出力する
            sbTitle.append(CMAOLibUtil.getNowStr("yyyy/MM/dd HH:mm:ss,SSS")).append(" ").append(aType.toString()).append(" ");
            // START and END have empty level text, so the timestamp is followed by two spaces
            // before the caller field. Here the message is written as one line, without the
            // per-line split used for level entries.
            allMsg.append(sbTitle).append(occuredField).append(" ").append(aMessage).append(CMAOConst.NL);
        }

        if(aAddedMessage != null) {
            // Added lines reuse the same prefix, which includes the timestamp for START and END.
            for (String msg : aAddedMessage) allMsg.append(sbTitle).append(msg).append(CMAOConst.NL);
        }

        try {
            this.writer.write(allMsg.toString());
            // Flushes each entry so the output reaches the file even if destroy is never called.
            this.writer.flush();
        } catch (IOException e) {
            // A write failure disables the writer for the rest of its life.
            this.isEnabled = false;
            CMAOApLogWriter.writeApLog4Warn(null,e);
        }
    }

    /**
     * Writerおよびストリームをcloseします。
     */
    public void destroy() {
        try{
            // Closes the outermost object first, and swallows errors so that each close is still
            // attempted.
            if(this.writer != null) this.writer.close();
        } catch(Exception e) {}

        try{
            if(this.streamWriter != null) this.streamWriter.close();
        } catch(Exception e) {}

        try{
            if(this.stream != null) this.stream.close();
        } catch(Exception e) {}
    }
}
