// Stand-in for a work (paper) of the remote work service (net.tfedu).
package net.tfedu.work.dto;

import lombok.Data;

@Data
public class WorkDto {

    private long id;

    private String name;
}
