// Stand-in for the evaluate service's topic of an activity (net.calvevan.evaluate); the record of store kind "topic".
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class TopicDto {

    private long id;

    private String title;
}
