/*
 * Carries a my-service event: the service project as text and its price as a BigDecimal, beside
 * Param's common fields. BigDecimal keeps the price exact, free of floating-point rounding.
 */
package com.miritra.track.param;

import java.math.BigDecimal;

/** My-service event: the service project and its price. */
public class MyServiceParam extends Param {

    private BigDecimal price;
    private String serviceProject;

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getServiceProject() {
        return serviceProject;
    }

    public void setServiceProject(String serviceProject) {
        this.serviceProject = serviceProject;
    }

}
