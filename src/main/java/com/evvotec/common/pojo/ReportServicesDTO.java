/*
 * Pairs a service id with a display name, both mutable; being Serializable, it can be put into an
 * Intent or a Bundle.
 */
package com.evvotec.common.pojo;

import java.io.Serializable;

/**
 * A service tab of the reports screen.
 */
public class ReportServicesDTO implements Serializable {
    /**
     * A boxed Integer, so an unset id is null rather than 0.
     */
    private Integer serviceId;
    private String serviceName;

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
