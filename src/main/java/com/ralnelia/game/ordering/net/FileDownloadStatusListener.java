package com.ralnelia.game.ordering.net;

/**
 *  파일다운로드서비스를 위한 상태/종료 리스너
 */
public abstract interface FileDownloadStatusListener {

    /**
     * These match the status flag passed to onFileDownFinish.
     */
    public static final boolean IS_FAIL = false;
    public static final boolean IS_SUCCESS = true;

    /**
     * lastError holds these codes and also raw HTTP status codes from DownloadThread, so values
     * such as 404 can appear too.
     */
    public static final int ERROR_SUCCESS = 0;
    public static final int ERROR_INVALID_PARAM = 1;
    public static final int ERROR_FILE_NOT_FOUND = 2;
    public static final int ERROR_DIR_MAKE_FAIL = 3;
    public static final int ERROR_UKNOWN = 99;

    /**
     * 파일다운로드상태 변화시 호출되는 메서드
     *
     * @param errorCode
     * @param size      지금까지 받은 총 데이터 크기
     * @param chunck    마지막으로 받은 데이터 크기
     */
    public abstract void onStatusChange(int errorCode, int size, int chunck);

    /**
     * 파일다운로드 종료시 호출되는 메서드
     *
     * @param status
     * @param filesize
     */
    public abstract void onFileDownFinish(boolean status, int filesize);

    /**
     * 파일 압축해제 종료시 호출되는 메서드
     *
     * @param errcode
     * @param status
     */
    public abstract void onDecompressComplete(int errcode, boolean status);
}
