// Stand-in for the evaluate service's opus attachment (net.calvevan.evaluate); the record of store kind "enclosure".
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class EnclosureDto {

    private long opusId;

    private int fileType;

    private String path;

    private String iconUrl;
}
