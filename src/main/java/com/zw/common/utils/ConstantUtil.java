/*
 * Shared constants for several device protocols, plus two helpers for connection errors. Most
 * fields are message ids or type codes for T808 and its extensions, for other device protocols and
 * for web control messages. The rest are T808 framing bytes, message-body attribute bit masks,
 * size limits, unsigned-width masks and the GBK charset for T808 strings. The two linkErrorColse
 * overloads sort a Throwable by searching its message for one of two known reset texts and log at
 * error level with a matching prefix. The Channel overload also closes the channel in those two
 * cases.
 */
package com.zw.common.utils;

import io.netty.channel.Channel;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * In T808 framing, T808_MEG_TAG 0x7e marks the frame boundary, so inside a frame 0x7e is written
 * as 0x7d 0x02 and 0x7d as 0x7d 0x01, per the escape tag and the two filling-byte constants. Ids
 * are unique only within one protocol: KKS_LOGIN and T808_DEVICE_GE_ACK are both 0x0001, and
 * BSJ_POSITION equals T808_MSG_F3_IMPORTANT_BIT at 0x0080, so a code must be read together with
 * its protocol. The CLBS ids keep a 16-bit id in their low two bytes, e.g. 0xF38103 & SHORT =
 * 0x8103, the value of T808_SET_PARAM.
 */
public class ConstantUtil {
    /**
     * A single static logger serves both linkErrorColse overloads, so their lines appear under
     * this class's name rather than under the name of the class that called them.
     */
    private static Logger logger = LoggerFactory.getLogger(ConstantUtil.class);

    /**   BYTE */
    public static final int BYTE = 0xFF;
    /**   SHORT */
    public static final int  SHORT = 0xFFFF;
    /**   INT */
    public static final long  INT = 0xFFFFFFFFL;
    /** T808 转义标识*/
    public static final byte T808_ESCAPE_TAG = 0x7d;
    /** T808 转义标识单字节填充标识 */
    public static final byte T808_ESCAPE_FILLING_BYTE_7E = 0x02;
    /** T808 转义标识单字节填充标识 */
    public static final byte T808_ESCAPE_FILLING_BYTE_7D = 0x01;
    /** T808 标识位*/
    public static final byte T808_MEG_TAG = 0x7e;
    /**
     * A plain 16-bit id. The attribute masks that follow split one 16-bit message-body attribute
     * word. For 0x2405, & T808_MSG_BODY_SIZE_BIT gives a 5-byte body, & T808_MSG_SUB_FLAG_BIT
     * gives 0x2000 (the message is split into packets), & T808_MSG_ENCODE_MOD_BIT gives 0x0400 and
     * & T808_MSG_VERSION_BIT gives 0. The size mask allows bodies of 0 to 1023 bytes.
     */
    public static final int  T808_VIDEO_ID = 0x0C01;
    /** 消息体属性用消息体长度的bit位 */
    public static final int  T808_MSG_BODY_SIZE_BIT = 0x03FF;
    /** 消息体属性分包bit位 */
    public static final int  T808_MSG_SUB_FLAG_BIT = 0x2000;
    /** 消息体属性版本标识bit位 */
    public static final int  T808_MSG_VERSION_BIT = 0x4000;
    /** F3 的部分特殊消息id |2 bit位不加密 */
    public static final int  T808_MSG_F3_IMPORTANT_BIT = 0x0080;
    /**消息体属性加密算法位 */
    public static final int  T808_MSG_ENCODE_MOD_BIT = 0x1C00;
    /** 补发分包的id */
    public static final int  T808_REISSUE_SUBPACKAGE = 0x8003;
    /** 终端分包ID区间*/
    public static final int  T808_DEVICE_SUBPACKAGE = 0x0005;
    /** 抓拍命令 */
    public static final int  T808_VIDEO_CAPTURE = 0x8B30;
    /** buff item len*/
    public static final int  T808_BUFF_ITEM_MAX_LEN = 8000;
    /** T808 消息体最小长度*/
    public static final int  T808_MSG_BODY_MIN_LEN = 0x000F;
    /** web推送消息队列长度*/
    public static final int  WEB_QUEUE_MAX_SIZE = 20000;
    /** T808 单包中图片的最大长度*/
    public static final int T808_MAX_PAG_LEN = 1012;
    /** T808 websocket路径*/
    public static final String T808_WEBSOCKET_SIGN = "/t808Msg";
    /** T808 数据统一编码格式*/
    public static final Charset T808_STRING_CODE = Charset.forName("GBK");

    //***********************************************************************************************

    /** 设备升级 升级进度信息 */
    public static final int  DEVICE_UP_UPGRADE_PROGRESS = 0x1FC4;
    /** 视频多地区远程回放命令 */
    public static final int VIDEO_MORE_REMOTE_PLAYBACK = 0x9261;
    /** 视频多地区远程回放控制命令 */
    public static final int VIDEO_MORE_REMOTE_PLAYBACK_CONTROL = 0x9262;
    /**
     *  附件月份资源
     *  */
    public static final int VIDEO_RESOURCES_MONTH_REQ = 0x9508;
    /**
     *  设备上传月视频资源信息
     *  */
    public static final int VIDEO_RESOURCES_MONTH_RSP = 0x1508;
    //***********************************************************************************************
    //***********************************************************************************************
    /**
     *  扩展自动定时上传参数设置
     */
    public static final int EXPAND_BUSINESS_FUNCTIONS_AUTO = 0x1F60;

    //***********************************************************************************************
    /** 808驾驶员识别比对结果信息*/
    public static final int DRIVER_IDENTITY_COMPARISON_RESULT = 0x8E20;
    /**
     * The driver-identity ids come in pairs that differ only in bit 0x8000, as the T808 request
     * and answer ids do (T808_REGISTER 0x0100, T808_REGISTER_ACK 0x8100): 0x8E21 here pairs with
     * 0x0E21 below.
     */
    public static final int DRIVER_IDENTITY_8E21 = 0x8E21;
    /**
     * The counterpart of 0x8E21 with bit 0x8000 clear, the pattern the other device-side ids in
     * this class follow.
     */
    public static final int DRIVER_IDENTITY_0E21 = 0x0E21;
    /**
     * A 16-bit id with bit 0x8000 set, such as 0x8E22, reads as a negative short (-29150). Only
     * after & SHORT does it equal this int constant, while 0x0E22 below compares the same either
     * way.
     */
    public static final int DRIVER_IDENTITY_MSG_FIND_8E22 = 0x8E22;
    /**
     * Named as the acknowledgement of 0x8E22. It is distinct from DRIVER_IDENTITY_MSG_FIND_ACK
     * (0x0E12) further down, which is the id named as the answer to 0x8E12.
     */
    public static final int DRIVER_IDENTITY_MSG_FIND_0E22_ACK = 0x0E22;
    /** 808平台向终端发送视频资源附件上传请求*/
    public static final int T808_ALARM_MEDIA_STORAGE_REQ_9218 = 0x9218;

    /** 808终端 应答*/
    public static final int T808_DEVICE_GE_ACK = 0x0001;
    /** 808平台 应答*/
    public static final int T808_PLANT_GE_ACK = 0x8001;
    /** 808终端 心跳*/
    public static final int T808_DEVICE_HEART = 0x0002;
    /** 808终端 注册*/
    public static final int T808_REGISTER = 0x0100;
    /** 808平台 注册应答*/
    public static final int T808_REGISTER_ACK = 0x8100;
    /** 808终端 注销*/
    public static final int T808_DEVICE_LOGOUT = 0x0003;
    /** 808终端 对时*/
    public static final int T808_DEVICE_SERVER_TIME_REQ = 0x0004;
    /** 808平台 对时反馈*/
    public static final int T808_DEVICE_SERVER_TIME_ACK = 0x8004;
    /** 鉴权*/
    public static final int T808_AUTH = 0x0102;
    /** 设置终端参数 */
    public static final int T808_SET_PARAM = 0x8103;
    /**   终端参数查询*/
    public static final int T808_DEVICE_PARAMETER_COMMAND = 0x8104;
    /** 终端参数应答*/
    public static final int T808_PARAM_ACK = 0x0104;
    /** 终端控制 */
    public static final int T808_DEVICE_CONTROLLER = 0x8105;
    /** 查询指定参数 */
    public static final int T808_QUERY_PARAMS = 0x8106;
    /** 终端属性查询 */
    public static final int T808_DEVICE_PROPERTY_QUERY = 0x8107;
    /** 终端属性应答 */
    public static final int T808_ATTR_ACK = 0x0107;
    /** 终端升级 */
    public static final int T808_DEVICE_UPLOAD = 0x8108;
    /** 终端升级结果应答 */
    public static final int T808_UPLOAD_ACK = 0x0108;
    /** 北京809 iccid等视频终端上报媒体传输*/
    public static final int T808_2019_BEI_JING_ALARM_FILE_RSP = 0x1502;
    /** 北京809 终端上传音视频资源列表应答 */
    public static final int T808_2019_BEI_JING_UPLOAD_ACK = 0x1505;
    /** 北京809 证件照请求 */
    public static final int T808_2019_BEI_JING_ID_PHOTO_REQ = 0x1507;

    /** 位置上传 */
    public static final int T808_GPS_INFO = 0x0200;
    /** 位置信息查询 */
    public static final int T808_CLIENT_SEND_QUERY_LOCATION_COMMAND = 0x8201;
    /** 位置上传应答  */
    public static final int T808_GPS_INFO_ACK = 0x0201;
    /** 临时位置跟踪控制  */
    public static final int T808_INTERIM_TRACE = 0x8202;
    /** 事件设置 */
    public static final int T808_SET_EVENT = 0x8301;
    /**事件上报 */
    public static final int T808_E_REPORT = 0x0301;
    /** 提问下发 */
    public static final int T808_SEND_QUIZ = 0x8302;
    /** 提问应答 */
    public static final int T808_ANSWER = 0x0302;
    /** 信息点播菜单设置   */
    public static final int T808_SET_INFO_MENU = 0x8303;
    /** 信息点播信息取消  */
    public static final int T808_INFO_MANAGER = 0x0303;
    /**  信息服务 */
    public static final int T808_INFO_MSG = 0x8304;
    /** 电话回拨 */
    public static final int T808_CALL_BACK = 0x8400;
    /** 设置电话本 */
    public static final int T808_SET_PHONE_BOOK = 0x8401;
    /** 车辆控制 */
    public static final int T808_VEHICLE_CONTROLLER = 0x8500;
    /** 车辆控制应答 */
    public static final int T808_VEHICLE_CONTROL_ACK = 0x0500;
    /** 设置圆形区域 */
    public static final int T808_SET_CIRCULAR_AREA = 0x8600;
    /** 删除圆形区域 */
    public static final int T808_DELETE_ROUND_AREA = 0x8601;
    /** 设置矩形区域点 */
    public static final int T808_SET_RECTANGLE_AREA = 0x8602;
    /** 删除矩形点 */
    public static final int T808_DELETE_RECTANGLE_AREA = 0x8603;
    /** 设置多边形点 */
    public static final int T808_SET_POLYGON_AREA = 0x8604;
    /** 删除多边形 */
    public static final int T808_DELETE_POLYGON_AREA = 0x8605;
    /** 设置路线 */
    public static final int T808_SET_LINE = 0x8606;
    /** 删除路线点  */
    public static final int T808_DELETE_LINE = 0x8607;
    /** 查询区域或路线数据 */
    public static final int T808_QUERY_AREA_LINE = 0x8608;
    /** 查询区域或路线数据应答*/
    public static final int T808_QUERY_AREA_LINE_ACK = 0x0608;
    /** 行驶记录数据采集*/
    public static final int T808_TRAVEL_RECORD_COLLECT = 0x8700;
    /** 行驶记录参数上传*/
    public static final int T808_DRIVER_RECORD_UPLOAD = 0x0700;
    /** 行驶记录参数下传*/
    public static final int T808_TRAVEL_RECORD_DOWN = 0x8701;
    /** 电子运单上传*/
    public static final int T808_E_AWB = 0x0701;
    /** 上报驾驶员身份信息请求*/
    public static final int T808_DRIVER_INFO_REQ = 0x8702;
    /** 驾驶员身份信息上报*/
    public static final int T808_DRIVER_INFO = 0x0702;
    /** 808多媒体 比对结果信息上报*/
    public static final int T808_DRIVER_COMPARISON_RESULTS = 0x0706;
    /** 808多媒体 上传终端自动维修报纸*/
    public static final int T808_DEVICE_REPAIR_AUTO = 0x0712;
    /** 808 平台巡检请求*/
    public static final int T808_PLATFORM_INSPECTION_REQ = 0x9710;
    /** 808 平台巡检应答*/
    public static final int T808_PLATFORM_INSPECTION_RSP = 0x0710;
    /** 808多媒体 比对结果信息下发请求*/
    public static final int T808_DRIVER_COMPARISON_RESULTS_REQ = 0x9706;
    /** 位置信息汇报应答*/
    public static final int T808_ALARM_ACK = 0x8203;
    /** 从平台向设备下发终端对时报文 */
    public static final int T808_DEVICE_SERVER_TIME_RSP = 0x8204;
    /** 文本信息下发 */
    public static final int T808_SEND_TXT = 0x8300;

    /** 808 定位数据批量上传*/
    public static final int T808_BATCH_GPS_INFO = 0x0704;
    /** 808 CAN总线数据上传*/
    public static final int T808_CAN_DATA_UPLOAD = 0x0705;
    /** 808 多媒体事件信息上传*/
    public static final int T808_MULTIMEDIA_EVENT = 0x0800;
    /** 808 多媒体信息*/
    public static final int T808_MULTIMEDIA_DATA = 0x0801;
    /** 808 多媒体数据上传应答*/
    public static final int T808_MULTIMEDIA_ACK = 0x8800;
    /** 808 摄像头立即拍照*/
    public static final int T808_PHOTOGRAPH = 0x8801;
    /** 808设备拍照反馈*/
    public static final int T808_CAMERA_ACK = 0x0805;
    /** 808 多媒体数据检索*/
    public static final int T808_MULTIMEDIA_SEARCH = 0x8802;
    /** 808 多媒体数据检索应答*/
    public static final int T808_MULTIMEDIA_SEARCH_ACK = 0x0802;
    /** 808 存储多媒体数据上传*/
    public static final int T808_MULTIMEDIA_UPLOAD = 0x8803;
    /** 808 录音开始命令*/
    public static final int T808_RECORD_COMMAND = 0x8804;
    /** 单条多媒体数据上传*/
    public static final int T808_ONE_MULTIMEDIA_UP = 0x8805;
    /** 透传 下行*/
    public static final int T808_PENETRATE_DOWN = 0x8900;
    /** 北京809 终端服务器请求上传音视频资源列表 */
    public static final int T808_2019_BEI_JING_ALARM_FILE_REQ = 0x9502;
    /** 北京809 视频报警处理 */
    public static final int T808_2019_BEI_JING_ALARM_MESSAGE = 0x9504;
    /** 北京809 证件照请求命令 */
    public static final int T808_2019_BEI_JING_ID_PHOTO_NOTICE = 0x9506;
    /** 北京809 终端证件照请求响应 */
    public static final int T808_2019_BEI_JING_ID_PHOTO_RSP = 0x9507;


    //***********************************************************************************************
    /** 808  统一扩展上行消息*/
    public static final int ASO_EXTENDED_COMMAND_ID = 0x8020;
    /** 808 统一扩展设定定位类型和上传频率 */
    public static final int ASO_UPLOAD_FREQUENCY_SETTING_LOCATION_TYPE_RUNTIME = 0x0218;
    /** 808 系统定时及定点补报 */
    public static final int ASO_SYSTEMTIMING_AND_POINT_TIME = 0x0219;
    /** 808 统一远程 透传控制类指令 */
    public static final int ASO_TRANSMIT_CONTROL_INSTRUCTION = 0x020A;
    /** 808 系统重启 */
    public static final int ASO_REMOTE_RESET = 0x021A;
    /***********************************************************************************************
     * 扩展808 系统功能数据*/
    /** 透传 上行*/
    public static final int T808_PENETRATE_UP = 0x0900;
    /** 压缩 */
    public static final int T808_COMPRESS = 0x0901;
    /** 上级平台 证书key*/
    public static final int T808_PLANT_FORM_RSA_KEY = 0x8A00;
    /** 设备 证书key*/
    public static final int T808_DEVICE_RSA_KEY = 0x0a00;

    /**接入平台指令 开  */
    public static final int T808_ACCESS_PLATFORM_OPEN = 0x20AA;
    /**接入平台指令 关  */
    public static final int T808_ACCESS_PLATFORM_CLOSE = 0x20BB;

    /** WEB 809重连上级平台*/
    public static final int WEB_809_SUPERIOR_ADD = 0x0c0b;
    /** WEB 809断开上级平台*/
    public static final int WEB_809_SUPERIOR_DEL = 0x0d0b;
    /** WEB 809上级平台车辆注册*/
    public static final int WEB_809_SUPERIOR_DEVICE_ADD = 0x0c0c;
    /** WEB 809上级平台车辆离线*/
    public static final int WEB_809_SUPERIOR_DEVICE_DEL = 0x0d0c;
    /** WEB 808离线*/
    public static final int WEB_DEVICE_OFF_LINE = 0x0d09;
    /** WEB 808在线*/
    public static final int WEB_DEVICE_ON_LINE = 0x0C09;
    /** WEB 808子链路建立*/
    public static final int WEB_808_TRANSMIT_ADD = 0x0c04;
    /** WEB 808子链路断开 */
    public static final int WEB_808_TRANSMIT_DEL = 0x0d04;
    /** WEB 808子链路建立*/
    public static final int WEB_808_TRANSMIT_DEVICE_ADD = 0x0c05;
    /** WEB 808子链路断开 */
    public static final int WEB_808_TRANSMIT_DEVICE_DEL = 0x0d05;

    /** WEB 809平台状态检测查询请求*/
    public static final int WEB_809_CHECK_SERVER_STATUS_REQ = 0x0c06;
    /** WEB 通知在线的client machine 的id */
    public static final int WEB_INFORM_CLIENT_ID = 0x0c07;
    /** WEB 添加订阅车辆 */
    public static final int WEB_SUBSCRIPTION_ADD = 0x0c08;
    /** WEB 取消订阅车辆 */
    public static final int WEB_SUBSCRIPTION_REMOVE = 0x0d08;
    /** WEB 添加 报警车辆 */
    public static final int WEB_ALARM_ADD = 0x0c0a;
    /** WEB 取消报警车辆 */
    public static final int WEB_ALARM_REMOVE = 0x0d0a;
    /** WEB 车辆解绑 */
    public static final int WEB_DEVICE_UNBOUND = 0x0dff;
    /** WEB 车辆绑定 */
    public static final int WEB_DEVICE_BOUND = 0x0CFF;
    /** WEB 车辆批量绑定 */
    public static final int WEB_BATCH_DEVICE_BOUND = 0xCCFF;
    /** WEB 车辆批量解绑 */
    public static final int WEB_BATCH_DEVICE_UNBOUND = 0x0FFF;

    /** web 导致的设备掉线*/
    public static final int WEB_CLEAN_DEVICE_UN_REGISTER_INFO = 0x0FFE;

    /** 推送车辆报警消息*/
    public static final int WEB_ALARM_DATA = 0x0C10;
    /** 809|808数据校验检测开始typecode*/
    public static final int WEB_809_CHECK_START = 0x0c03;
    /** 809数据校验检测结束typecode*/
    public static final int WEB_809_CHECK_END = 0x0d03;
    /** 809数据校验过滤掉的id*/
    public static final int WEB_809_INVALID_FILTER = 0x0F01;
    /** 809检测在线平台应答*/
    public static final int WEB_809_CHECK_SERVER_STATUS_RSP = 0x0d06;
    //***********************************************************************************************
    /** F3 CLBS 设置参数*/
    public static final int F3_CLBS_SET_PARAM = 0xF38103;
    /** F3 CLBS 设置跟踪*/
    public static final int F3_CLBS_SET_TRACE = 0xF38202;
    /*** ASO_CLBS 定点补报*/
    public static final int ASO_CLBS_FIXED_POINT = 0x00A89219;
    /*** ASO_CLBS 透传*/
    public static final int ASO_CLBS_TRANSPARENT = 0x00A8920A;
    /*** ASO_CLBS 设置定位频率*/
    public static final int ASO_CLBS_FREQUENCY = 0xA89218;
    /*** ASO_CLBS 重启*/
    public static final int ASO_CLBS_RESTART = 0xA8921A;
    /**BSJ CLBS SET*/
    public static final int BSJ_CLBS_SET_PARAM = 0x0B538103;
    //***********************************************************************************************
    /** 部标808参数设置*/
    public static final int BSJ_PARAME_SETTING = 0x00D8;
    /** 部标808定位数据*/
    public static final int BSJ_POSITION = 0x0080;
    /** 部标808定位数据*/
    public static final int BSJ_CONFIG_POSITION = 0x0085;
    /** 部标808盲区数据*/
    public static final int BSJ_BLIND_POSITION = 0x008E;
    /** 签卡点名数据*/
    public static final int BSJ_ROLL_CALL_POSITION = 0x0081;
    /** 终端校准命令*/
    public static final int BSJ_TERMINAL_CALIBRATION = 0x00D6;
    //***********************************************************************************************
    /** 蓝天星空登录*/
    public static final int KKS_LOGIN = 0x0001;
    /** 蓝天星空心跳*/
    public static final int KKS_HEART = 0x0013;
    /** 蓝天星空GPS上传*/
    public static final int KKS_GPS_POSITION = 0x0022;
    /** 蓝天星空GPS旧上传*/
    public static final int KKS_GPS_POSITION_OLD = 0x0012;
    /** 蓝天星空LBS扩展*/
    public static final int KKS_LBS_EXTEND = 0x0028;
    /** 蓝天星空单围栏位置报警 */
    public static final int KKS_SINGLE_ENCLOSURE_LBS_ALARM = 0x0019;
    /** 蓝天星空单个围栏GPS报警 */
    public static final int KKS_SINGLE_ENCLOSURE_GPS_ALARM = 0x0026;
    /** 蓝天星空多地址围栏上传GPS*/
    public static final int KKS_MULTIPLE_ENCLOSURE_GPS_ALARM = 0x0027;
    //***********************************************************************************************
    /** 北斗天地西安设备心跳*/
    public static final int BDTD_DEVICE_HEART = 0x00B0;
    /** 北斗天地 定位数据*/
    public static final int BDTD_BASIC_LOCATION = 0x00B3;
    /** 北斗天地 SOS报警*/
    public static final int BDTD_SOS_ALARM = 0x00B4;
    /** 北斗天地 SOS补充数据*/
    public static final int BDTD_SUPPLEMENTS_MESSAGE = 0x00B5;
    /** 北斗天地 参数设置*/
    public static final int BDTD_PARAMETER_SETTING = 0x00B6;
    /** 北斗天地 参数设置应答*/
    public static final int BDTD_PARAMETER_SETTING_ACK = 0x0B06;

    /** 北斗天地 短报文*/
    public static final int BDTD_SHORT_MESSAGE = 0x00B7;
    /**  轨迹数据上传 */
    public static final int TH_LOCATION = 0x3060;
    /**  协议登录 */
    public static final int TH_LOGIN = 0x3001;
    /**  GV 定位数据 */
    public static final  int GV_LOCATION = 0x1043;
    /**  GV BC 定位数据 */
    public static final int GV_BC_LOCATION = 0x1107;
    /**  定位数据类型 GPS */
    public static final Integer LOCATION_TYPE_GPS = 1;
    /** 定位数据类型  LBS*/
    public static final Integer LOCATION_TYPE_LBS = 2;
    /** 定位数据类型  融合*/
    public static final Integer LOCATION_TYPE_LBS_WIFI = 3;
    /** 和欣协议标准1 */
    public static final char TH_V1_HEAD_TAG = '*';
    /** 和欣协议标尾标准1付费*/
    public static final char TH_V1_TAIL_TAG = '#';
    /** 和欣协议标尾标准1 国标*/
    public static final char TH_COMMON_TAIL_TAG = '$';
    /** 和欣协议标尾X */
    public static final char TH_X_TAIL_TAG = 'X';
    /** 和欣协议标尾Y*/
    public static final char TH_Y_TAIL_TAG = 'Y';
    /** 和欣协议标尾Z*/
    public static final char TH_Z_TAIL_TAG = 'Z';
    /** 和欣协议单包最大长度*/
    public static final int TH_MSG_MAX_LEN = 300;
    /** 和欣协议单包最小长度*/
    public static final int TH_MSG_MIN_LEN = 32;
    //***********************************************************************************************

    /**840*云台旋转*/
    public static final int VIDEO_CLOUD_CHANGE_ROTATE = 0x9301;
    /**841*云台调焦*/
    public static final int VIDEO_CLOUD_CHANGE_FOCUS = 0x9302;
    /**842*云台光圈*/
    public static final int VIDEO_CLOUD_CHANGE_APERTURE = 0x9303;
    /**843*云台雨刷*/
    public static final int VIDEO_CLOUD_CHANGE_WIPER = 0x9304;
    /**844*红外补光*/
    public static final int VIDEO_CLOUD_CHANGE_INFRARED_LIGHT = 0x9305;
    /**845*变倍控制*/
    public static final int VIDEO_CLOUD_CHANGE_MULTIPLE = 0x9306;
    /** 视频文件上传控制*/
    public static final int VIDEO_FILE_UPLOAD_CONTROL = 0x9207;
    /** 远程回放控制*/
    public static final int VIDEO_REMOTE_PLAYBACK_CONTROL = 0x9202;
    /** 远程回放*/
    public static final int VIDEO_REMOTE_PLAYBACK = 0x9201;
    /**805*视频文件上传*/
    public static final int T808_REQ_MEDIA_STORAGE_FTP_9206 = 0x9206;
    /**807*视频文件上传状态通知*/
    public static final int T808_REQ_MEDIA_STORAGE_FTP_9208 = 0x9208;
    /**807*视频文件上传状态通知*/
    public static final int T808_REQ_MEDIA_STORAGE_FTP_8208 = 0x8208;
    /**806*视频文件上传应答*/
    public static final int T808_RSP_MEDIA_STORAGE_FTP_1206 = 0x1206;
    /**808*视频文件通知应答*/
    public static final int T808_RSP_MEDIA_STORAGE_FTP_1208 = 0x1208;
    /**802*请求设备上传视频资源*/
    public static final int VIDEO_REQ_DEVICE_UPLOAD_VIDEO_RESOURCES = 0x9205;
    /**803*请求设备上传视频资源应答*/
    public static final int VIDEO_RSP_DEVICE_UPLOAD_VIDEO_RESOURCES = 0x1205;
    /**865*视频休眠唤醒*/
    public static final int VIDEO_TERMINAL_SLEEP_WAKE_UP = 0x9401;

    /** 863平台向设备下发查询月视频资源*/
    public static final int VIDEO_REQ_DEVICE_UPLOAD_VIDEO_RESOURCES_MONTH = 0x920F;
    /** 设备上传月视频资源信息*/
    public static final int VIDEO_RSP_DEVICE_UPLOAD_VIDEO_RESOURCES_MONTH = 0x120f;

    /** 8501*视频状态通知 */
    public static final int VIDEO_REQ_STATE_NOTICE = 0x9105;
    /** 8511*T808视频实时传输 */
    public static final int VIDEO_REAL_TRANSMISSION = 0x9101;
    /** 8512*T808视频实时传输控制 */
    public static final int VIDEO_REAL_TRANSMISSION_CONTROL = 0x9102;
    /** 8514*视频属性应答 */
    public static final int VIDEO_RSP_VIDEO_ATTRIBUTE = 0x1003;
    /** 8513*视频属性查询 */
    public static final int VIDEO_REQ_VIDEO_ATTRIBUTE = 0x9003;
    /** 客流数据 */
    public static final int VIDEO_PASSENGER_FLOW = 0x1005;
    /**  驾驶员身份信息采集上报  */
    public static final int DRIVER_IDENTITY_MSG = 0x8E11;
    /** 驾驶员身份信息采集上报|应答*/
    public static final int DRIVER_IDENTITY_MSG_ACK = 0x0E11;
    /** 给终端反馈获取的识别信息  */
    public static final int DRIVER_IDENTITY_MSG_FIND = 0x8E12;
    /** 终端请求应答 */
    public static final int DRIVER_IDENTITY_MSG_FIND_ACK = 0x0E12;
    /** 终端请求  */
    public static final int DRIVER_IDENTITY_MSG_DISCERN = 0x0E10;
    /** 终端请求|应答  */
    public static final int DRIVER_IDENTITY_MSG_DISCERN_ACK = 0x8E10;

    /**
     * Matched as a substring of Throwable.getMessage(), so the exact localized text must be kept
     * character for character, and it is tested before the second text. Like the other String and
     * primitive fields, it is a compile-time constant that javac copies into the classes that use
     * it, so changing it requires rebuilding them. The Integer and Charset fields are ordinary
     * static objects, and == on the Integers compares references.
     */
    public static final String LINK_ERROR_COLSE_MESSAGE_1 = "远程主机强迫关闭了一个现有的连接";
    /**
     * The second text searched for. A message containing both texts takes the first branch,
     * because the first text is tested earlier.
     */
    public static final String LINK_ERROR_COLSE_MESSAGE_2 = "Connection reset by peer";

    /**
     * Logs a connection error for a link given only as a text label, choosing the log text by what
     * the cause's message contains. It logs at error level in all three cases and closes nothing,
     * since a String offers nothing to close. cause must not be null, because getMessage is called
     * on it directly.
     */
    public static void linkErrorColse(String protocol,String link,Throwable cause){
        // String.valueOf turns a null message into the text "null", so the contains calls below
        // never see null, and such a cause falls through to the unknown branch.
        String message = String.valueOf(cause.getMessage());
        // contains looks anywhere in the message, so a message that wraps the first text inside
        // other words still matches this branch.
        if (message.contains(ConstantUtil.LINK_ERROR_COLSE_MESSAGE_1)){
            // The arguments fill the placeholders in order: link, protocol, then the raw message.
            // The raw getMessage() value is logged, so a null message prints as null here.
            logger.error("{}|{}-远程主机强迫关闭了一个现有的连接:{}",link,protocol,cause.getMessage());
        }else if (message.contains(ConstantUtil.LINK_ERROR_COLSE_MESSAGE_2)){
            // A known reset case: only the message text is passed, not the Throwable, so no stack
            // trace is printed.
            logger.error("{}|{}-服务器连接异常:{}",link,protocol,cause.getMessage());
        }else{
            // The extra cause argument has no placeholder, so SLF4J treats the trailing Throwable
            // as the exception and prints its stack trace. Only unrecognised errors get a stack
            // trace.
            logger.error("{}|{}-服务器未知异常:{}",link,protocol,cause.getMessage(),cause);
        }
    }

    /**
     * The Channel form of the same check. The remote address stands in for the link label, and the
     * two recognised reset messages also close the channel, while any other error is only logged.
     */
    public static void linkErrorColse(String protocol, Channel link, Throwable cause){
        // Same null-message handling as the String overload: a null message becomes "null" and
        // lands in the last branch, which leaves the channel open.
        String message = String.valueOf(cause.getMessage());
        // remoteAddress().toString() is evaluated before the logger is called in each branch, so
        // the address text is built even when error logging is switched off.
        if (message.contains(ConstantUtil.LINK_ERROR_COLSE_MESSAGE_1)){
            // Output has the form <address>|<protocol>-<fixed text>:<message>, the same layout as
            // the String overload with the address in place of the label.
            logger.error("{}|{}-远程主机强迫关闭了一个现有的连接:{}",link.remoteAddress().toString(),protocol,cause.getMessage());
            // Netty's close() starts closing and returns a ChannelFuture that is not waited on, so
            // this method can return before the channel is fully closed.
            link.close();
        }else if (message.contains(ConstantUtil.LINK_ERROR_COLSE_MESSAGE_2)){
            // The reset-by-peer case: logged without a stack trace, then closed like the first
            // case.
            logger.error("{}|{}-服务器连接异常:{}",link.remoteAddress().toString(),protocol,cause.getMessage());
            // Closed here as in the first branch; the two recognised cases differ only in their
            // log text.
            link.close();
        }else{
            // Unrecognised errors keep the stack trace through the trailing cause argument and
            // leave the channel open; only the two matched messages close it.
            logger.error("{}|{}-服务器未知异常:{}",link.remoteAddress().toString(),protocol,cause.getMessage(),cause);
        }
    }


}
