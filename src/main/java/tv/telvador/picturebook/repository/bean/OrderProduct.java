package tv.telvador.picturebook.repository.bean;

/**
 * 旧接口的订购产品，只作为返回类型，没有读取任何字段
 */
public class OrderProduct {
}
