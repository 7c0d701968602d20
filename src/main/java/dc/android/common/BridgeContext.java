package dc.android.common;

//桥接环境上下文

public class BridgeContext {
    //调试时打印插件信息,由宿主设置
    public static boolean isDebug;
}
