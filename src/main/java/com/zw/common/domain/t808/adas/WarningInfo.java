package com.zw.common.domain.t808.adas;

import lombok.Data;
import lombok.ToString;

/**
 * 报警信息
 */
@Data
@ToString
public class WarningInfo {

    /** 报警时间 yyMMddHHmmss */
    private String warmTime;

    /** 报警类型 */
    private Integer type;

    /** 外设ID */
    private Integer sensorId;
}
