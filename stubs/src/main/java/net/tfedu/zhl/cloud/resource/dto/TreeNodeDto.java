// Stand-in for a tree node of the remote resource navigation service (net.tfedu).
package net.tfedu.zhl.cloud.resource.dto;

import java.util.List;

import lombok.Data;

@Data
public class TreeNodeDto {

    private long id;

    private String tfcode;

    private String name;

    private List<TreeNodeDto> children;
}
